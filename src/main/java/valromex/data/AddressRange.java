package valromex.data;

/**
 * An AddressRange object represents a range of addresses on one side of a
 * road segment. An address is contained in this AddressRange if it lies
 * between this.start and this.end (in either order) and has the same parity
 * as this.start.
 */

public final class AddressRange {
	private final int start;
	private final int end;

	/**
	 * @requires 0 < start && 0 < end && start % 2 == end % 2
	 */
	public AddressRange(final int start, final int end) {
		// Excluding zero and negatives lets DefaultDatabase use -1 for a blank address; both ends
		// share parity, so one side.
		if (start <= 0 || end <= 0 || start % 2 != end % 2) {
			throw new IllegalArgumentException();
		}

		this.start = start;
		this.end = end;
	}

	public boolean containsAddress(final int address) {
		// Parity picks the side: for 101-199, 102 is rejected although inside the bounds.
		if (this.start % 2 != address % 2) {// number is on the wrong side of the
																				// street
			return false;
		}

		if (address >= Math.min(this.start, this.end)
				&& address <= Math.max(this.start, this.end)) {
			return true;
		}

		return false;
	}

	public String toString() {
		// Printed low to high, so a range built as 120, 100 prints "100-120".
		return String.format("%d-%d", Math.min(this.start, this.end), Math.max(
				this.start, this.end));
	}
}
