package valromex.data;

import java.awt.geom.Point2D;

/**
 * Represents a geographic point. Each point has a latitude and a longitude,
 * defined in units of degrees (north and east being positive). Latitude values
 * are in the range [-90.0 and +90.0]; longitude values are in the range
 * [-180.0, +180.0].
 * 
 */
public final class Point extends Point2D.Double {

  /**
   * Constructs a point from coordinates given in millionths of a degree.
   */
  public Point(final int latitudeE6, final int longitudeE6) {
    // Point2D takes x then y, so longitude goes first although the parameters list latitude first;
    // 42443000 becomes 42.443 degrees.
    super(longitudeE6 / 1000000.0, latitudeE6 / 1000000.0);
  }

  /**
   * Constructs a point from coordinates given in degrees.
   */
  public Point(final double latitude, final double longitude) {
    // Java picks the int constructor for int arguments, so Point(42, -76) means millionths, not
    // degrees.
    super(longitude, latitude);
  }

  /**
   * Returns the latitude of this point.
   */
  public double getLatitude() {
    return this.getY();
  }

  /**
   * Return the longitude of this point.
   */
  public double getLongitude() {
    return this.getX();
  }

  public String toString() {
    // Zero is printed as W or S, since only values above zero get E or N.
    return String.format("[%f%s, %f%s]", Math.abs(this.getLongitude()),
        this.getLongitude() > 0 ? "E" : "W", Math.abs(this.getLatitude()),
        this.getLatitude() > 0 ? "N" : "S");
  }

}
