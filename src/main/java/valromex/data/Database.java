package valromex.data;

import java.util.Collection;

/**
 * The Database interface represents an abstract collection of RoadSegments.
 * In addition to the methods in Collection, it provides domain-
 * specific ways to search for and select RoadSegments:
 * 
 * 
 * a lookupByTlid that returns the road segment with a given TLID (null if it is
 * not in the Database).
 * 
 * a query that takes a DatabaseFilter and returns a subset of RoadSegment
 * objects, beginning with those in this and iteratively supplying each segment
 * to the DatabaseFilter.
 * 
 */
public interface Database extends Collection<RoadSegment> {
	/**
	 * Returns null when tlid is not in this Database.
	 */
	public RoadSegment lookupByTlid(int tlid);

	/**
	 * Returns the accepted segments; when none are accepted the result is empty, not null.
	 */
	public Database query(DatabaseFilter filter);
}
