package valromex.data;

/**
 * GeoDatabase is a DefaultDatabase object with the shape point data. This
 * facilitates graphical display of road paths.
 */
public class GeoDatabase extends DefaultDatabase {
	/**
	 * Constructs a GeoDatabase from the three sources, of which source and
	 * supplementary are passed to super(Iterable<String>, Iterable<String>). The
	 * shapePoints are then assigned to the roads they define. Any shape point
	 * lacking a tlid to match a road defined by the Type 1 source is ignored.
	 * 
	 * @param source
	 *          an Iterable<String> providing Type 1 records
	 * @param supplementary
	 *          an Iterable<String> providing Type 6 records
	 * @param shapePoints
	 *          an Iterable<String> providing Type 2 records
	 */
	public GeoDatabase(final Iterable<String> source,
			final Iterable<String> supplementary, final Iterable<String> shapePoints) {
		// Type 1 and Type 6 records must be loaded first so lookupByTlid below can find segments.
		super(source, supplementary);

		for (String record : shapePoints) {
			ShapePoints sp = new ShapePoints(record);
			RoadSegment road = this.lookupByTlid(sp.getTlid());

			// Skips records whose TLID was not loaded, including those isRoadSegment left out.
			if (road == null) {
				continue;
			}

			// Records for one TLID are appended in file order, which sets the path order.
			road.add(sp);
		}
	}
}
