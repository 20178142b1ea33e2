package valromex.data;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * SupplementaryAddresses represents the set of address ranges for a single road
 * segment.
 * 
 * sa.getTlid() returns the TLID of the road; sa.iterator() iterates over the
 * address ranges of that road; for (AddressRange ar : sa) visits each of them
 * once.
 */

class SupplementaryAddresses implements Iterable<AddressRange> {
	private Set<AddressRange> ranges = new HashSet<AddressRange>();
	private int tlid;

	/**
	 * @requires record is a Type 6 record
	 */
	public SupplementaryAddresses(final String record) {
		// TLID: 6-15, as in Type 1 records.
		this.tlid = Integer.parseInt(record.substring(5, 15).trim());

		// Each side is independent; a blank field skips that side only.
		try {// LEFT SIDE of the street
			int fraddl = Integer.parseInt(record.substring(18, 29).trim()); // 18-28
			int toaddl = Integer.parseInt(record.substring(29, 40).trim()); // 29-39
			// A parseable but zero, negative or mixed-parity pair makes AddressRange throw
			// IllegalArgumentException, which is not caught here.
			this.ranges.add(new AddressRange(fraddl, toaddl));
		} catch (NumberFormatException e) {
			// No value to add.
		}

		try {// RIGHT SIDE of the street.
			int fraddr = Integer.parseInt(record.substring(40, 51).trim());// 40-50
			int toaddr = Integer.parseInt(record.substring(51, 62).trim());// 51-61
			this.ranges.add(new AddressRange(fraddr, toaddr));
		} catch (NumberFormatException e) {
			// No value to add.
		}

	
	}

	/** @return the TLID of the road segment that this object describes */
	public int getTlid() {
		return this.tlid;
	}

	/** @return an iterator over the set of AddressRange objects */
	public Iterator<AddressRange> iterator() {
		// HashSet order is unspecified, so ranges come back in no fixed order.
		return this.ranges.iterator();
	}
}
