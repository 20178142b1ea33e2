package valromex.address;

import valromex.data.DatabaseFilter;
import valromex.data.RoadSegment;

/**
 * A DatabaseFilter that selects only road segments containing a given street
 * number.
 */
class AddressFilter implements DatabaseFilter {
	
	/* INVARIANT:
	 * 0 <= number
	 */
	private int number;

	/**
	 * @requires 0 <= number
	 */
	public AddressFilter(final int number) {
		this.number = number;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see valromex.data.DatabaseFilter#accept(valromex.data.RoadSegment)
	 */
	public boolean accept(final RoadSegment rs) {
		// True if any range on either side of the segment holds the number; a segment with no
		// ranges never matches.
		return rs.containsAddress(this.number);
	}

}
