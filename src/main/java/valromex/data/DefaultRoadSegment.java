package valromex.data;

import edu.cornell.cs.cs2110.DelimitedStringBuilder;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

/**
 * A road segment class that represents a single named piece of road.
 *
 */
public class DefaultRoadSegment implements RoadSegment {
	/**
	 * The TLID for this road segment.
	 */
	private final int tlid;

	/**
	 * The point where this road segment starts.
	 */
	private final Point from;

	/**
	 * The point where this road segment ends.
	 */
	private final Point to;

	/**
	 * The prefix for this road segment.
	 */
	private String prefix;

	/**
	 * The name of this road segment.
	 */
	private String name;

	/**
	 * The suffix for this road segment.
	 */
	private String suffix;

	/**
	 * The address ranges for this road segment, listed in arbitrary order.
	 */
	private List<AddressRange> addressRanges = new ArrayList<AddressRange>();

	/**
	 * The shape points for this road segment, which describe exactly what path
	 * the road follows.
	 */
	private List<Point> shapePoints = new ArrayList<Point>();

	/**
	 * The Census Bureau Feature Class Code (CFCC) for this segment.
	 */
	private String cfcc;

	/**
	 * Constructs a RoadSegment from the properties listed
	 */
	public DefaultRoadSegment(final int tlid, final Point from, final Point to,
			final String prefix, final String name, final String suffix,
			final String cfcc) {
		this.tlid = tlid;
		this.from = from;
		this.to = to;
		this.prefix = prefix;
		this.name = name;
		this.suffix = suffix;
		this.cfcc = cfcc;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see valromex.data.RoadSegment#getTlid()
	 */
	public int getTlid() {
		return this.tlid;
	}

	public Point getFromPoint() {
		return this.from;
	}

	public Point getToPoint() {
		return this.to;
	}

	public String getPrefix() {
		return this.prefix;
	}

	/**
	 * Duplicates are kept; containsAddress is unaffected, but toString lists each copy.
	 */
	public void add(final AddressRange range) {
		this.addressRanges.add(range);
	}

	/**
	 * @return the name of the road
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @return the suffix of the road
	 */
	public String getSuffix() {
		return this.suffix;
	}

	/**
	 * @return the addresses associated with this RoadSegment
	 */
	public Iterable<AddressRange> getAddressRanges() {
		// Returns the internal list, so removal through its iterator changes this segment.
		return this.addressRanges;
	}

	/**
	 * @param i
	 *          an integer
	 * @return <code>true</code> if there is a known address i somewhere on this
	 *         RoadSegment
	 */
	public boolean containsAddress(final int i) {
		// No ranges means false; either side's range counts.
		for (AddressRange r : this.addressRanges) {
			if (r.containsAddress(i)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the full name including prefix, name, and suffix
	 */
	public String fullName() {
		// trim drops the spaces left by an empty prefix or suffix: "", "Main", "St" gives "Main
		// St".
		return (this.prefix + " " + this.name + " " + this.suffix).trim();
	}

	/**
	 * @param sp
	 *          some shape points from the Type 2 record
	 */
	public void add(final ShapePoints sp) {
		// Points are appended, so records must arrive in the order the points run from the
		// from-point.
		for (Point p : sp) {
			this.shapePoints.add(p);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see valromex.data.RoadSegment#getPath()
	 */
	public Shape getPath() {
		GeneralPath path = new GeneralPath();
		// x is longitude and y latitude, as Point stores them. Near 76 degrees a float step is
		// about 0.0000076, so millionth-degree detail is rounded.
		path.moveTo((float) this.from.getX(), (float) this.from.getY());

		for (Point p : this.shapePoints) {
			path.lineTo((float) p.getX(), (float) p.getY());
		}

		// With no shape points the path is a single straight line from the from-point to the
		// to-point.
		path.lineTo((float) this.to.getX(), (float) this.to.getY());

		return path;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see valromex.data.RoadSegment#getCfcc()
	 */
	public String getCfcc() {
		return this.cfcc;
	}

	public String toString() {
		DelimitedStringBuilder dsb = new DelimitedStringBuilder(", ");

		dsb.append("TLID=" + this.tlid);
		dsb.append("CFCC=" + this.cfcc);
		dsb.append("From=" + this.from);
		dsb.append("To=" + this.to);
		// getPath builds a new GeneralPath on every call.
		dsb.append("Path=" + this.getPath());
		for (AddressRange r : this.addressRanges) {
			dsb.append(r.toString());
		}
		dsb.append(this.fullName());

		return dsb.toString();
	}
}
