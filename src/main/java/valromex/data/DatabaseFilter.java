package valromex.data;

/**
 * A DatabaseFilter determines which RoadSegment objects are to be selected for
 * inclusion in an output Database of Database.query method.
 */

public interface DatabaseFilter {
  /**
   * Return true to keep rs in the result of Database.query.
   */
  public boolean accept(RoadSegment rs);
}
