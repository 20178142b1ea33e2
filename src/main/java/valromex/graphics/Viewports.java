/*
 * Computes the smallest world-coordinate rectangle enclosing every road path in a database, seeded
 * at the first segment's start point; an empty database is rejected.
 */
package valromex.graphics;

import valromex.data.Database;
import valromex.data.Point;
import valromex.data.RoadSegment;

import java.awt.geom.Rectangle2D;

public class Viewports {

	//returns the bounding box of a database
	public static Rectangle2D boundingBox(Database db){
		if(db.size()==0)
			throw new IllegalArgumentException();
		Point p = db.iterator().next().getFromPoint();
		Rectangle2D v = new Rectangle2D.Double(p.getX(),p.getY(),0,0);
		for(RoadSegment rs:db)
			v = v.createUnion(rs.getPath().getBounds2D());
		return v;
	}
}
