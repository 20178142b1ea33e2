package valromex.data;

import java.awt.Shape;

/**
 * A RoadSegment represents a named piece of road between two points; there are
 * many such RoadSegment objects in a Database. A RoadSegment knows what address
 * ranges may be found on this RoadSegment; names and other properties of road
 * segments may be found from the object.
 * 
 */
public interface RoadSegment {
	/**
	 * @return the TLID of this RoadSegment
	 */
	public int getTlid();

	/**
	 * @return the CFCC of this RoadSegment
	 */
	public String getCfcc();

	/**
	 * @return the From-point of this RoadSegment
	 */
	public Point getFromPoint();

	/**
	 * @return the To-point of this RoadSegment
	 */
	public Point getToPoint();

	/**
	 * @return the prefix of the road
	 */
	public String getPrefix();

	/**
	 * @return the name of the road
	 */
	public String getName();

	/**
	 * @return the suffix of the road
	 */
	public String getSuffix();

	/**
	 * @param ar
	 *          an AddressRange, which becomes associated with this RoadSegment
	 */
	public void add(final AddressRange ar);

	/**
	 * @return the addresses associated with this RoadSegment
	 */
	public Iterable<AddressRange> getAddressRanges();

	/**
	 * @param i
	 *          an integer
	 * @return <code>true</code> if there is a known address i somewhere on
	 *          thisRoadSegment
	 */
	public boolean containsAddress(final int i);

	/**
	 * @return a string representing the full name of the road, with elements
	 *          trimmed and separated by spaces
	 */
	public String fullName();

	/**
	 * Adds <code>sp</code> to the shape points associating with this road
	 * segment.
	 * 
	 * @param sp
	 */
	public void add(final ShapePoints sp);

	/**
	 * @return a Shape tracing the path of this road
	 */
	public Shape getPath();
}
