package valromex.data;

import java.util.AbstractCollection;

/**
 * AbstractDatabase is an abstract implementation of Database; it extends
 * AbstractCollection<RoadSegment> and leaves lookupByTlid, query, iterator and
 * size to subclasses.
 */
public abstract class AbstractDatabase extends AbstractCollection<RoadSegment>
    implements Database {

}
