package valromex.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ShapePoints contains the shape point data corresponding to a road segment.
 */
class ShapePoints implements Iterable<Point> {
	/* INVARIANT:
	 * this.tlid is the TLID read from the record.
	 * 
	 * this.shapePoints is a List of all the parsed shape points from the given
	 * record.
	 */
	
	private List<Point> shapePoints = new ArrayList<Point>();
	private int tlid;

	public ShapePoints(final String record) {
		// TLID: 6-15
		this.tlid = Integer.parseInt(record.substring(5, 15).trim());

		// 18 is the start of the first longitude field; each slot takes 19 characters.
		int j = 18;

		// Ten slots per record, so the record must reach index 208 or substring throws.
		for (int i = 0; i < 10; i++) {
			try {
				// LONGITUDE: 19-28
				String lngString = record.substring(j, j + 10).trim();
				if (lngString.charAt(0) == '+') {
					lngString = lngString.substring(1);
				}
				// LATITUDE: 29-37
				String latString = record.substring(j + 10, j + 19).trim();
				if (latString.charAt(0) == '+') {
					latString = latString.substring(1);
				}

				int lng = Integer.parseInt(lngString);
				int lat = Integer.parseInt(latString);

				// A zero longitude marks an empty slot and adds no point.
				if (lng == 0) {
					assert (lat == 0);
					// Unused shape point slot.
				} else {
					this.shapePoints.add(new Point(lat, lng));
				}
				j += 19;
			} catch (NumberFormatException nfe) {
				// An unparseable slot is logged and skipped; the remaining slots are still read.
				System.err.println("Cannot read shape data "
						+ record.substring(j, j + 19));
				j += 19;
			}
		}
	}
	
	public int getTlid() {
		return this.tlid;
	}

	/** @return an iterator over the set of Point objects */
	public Iterator<Point> iterator() {
		return this.shapePoints.iterator();
	}
}
