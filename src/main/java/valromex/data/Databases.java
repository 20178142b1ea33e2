package valromex.data;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * This class provides a mechanism for creating Database objects of special
 * types (the empty database, the database consisting of one road segment,
 * etc...).
 */
public class Databases {

	/**
	 * This Database has no road segments in it.
	 */
	public static Database EMPTY_DATABASE = new AbstractDatabase() {

		public RoadSegment lookupByTlid(int tlid) {
			return null;
		}

		public Database query(DatabaseFilter filter) {
			// Filtering nothing yields nothing, so filter is never called.
			return this;
		}

		public int size() {
			return 0;
		}

		@Override
		public Iterator<RoadSegment> iterator() {
			Set<RoadSegment> s = Collections.emptySet();
			return s.iterator();
		}

	};

	/**
	 * A Database containing exactly one road segment, rs.
	 * 
	 * @param rs
	 *            a RoadSegment
	 * @return a Database containing rs
	 */
	public static Database singleton(final RoadSegment rs) {
		return new AbstractDatabase() {
			private Collection<RoadSegment> c = Collections.singleton(rs);

			public Iterator<RoadSegment> iterator() {
				return c.iterator();
			}

			public int size() {
				return 1;
			}

			public RoadSegment lookupByTlid(final int tlid) {
				// Any tlid other than rs's gives null.
				return (rs.getTlid() == tlid) ? rs : null;
			}

			public Database query(final DatabaseFilter filter) {
				// Returns itself or EMPTY_DATABASE instead of copying; filter is called once per
				// query.
				return filter.accept(rs) ? this : EMPTY_DATABASE;
			}
		};
	}

}
