package valromex.address;

import valromex.data.DatabaseFilter;
import valromex.data.RoadSegment;

/**
 * A DatabaseFilter that selects only roads matching a given prefix, name, and
 * suffix. An empty string entered for an attribute asserts only that the
 * attribute is to be ignored when filtering. The name attribute must be
 * supplied.
 */
class RoadFilter implements DatabaseFilter {
  /*
   * INVARIANT: this.prefix, this.name, this.suffix and this.rawSuffix are
   * non-null strings. this.name is not the empty string.
   */
  private String prefix;
  private String name;
  private String suffix;
  private String rawSuffix;

  /**
   * @requires all parameters are non-null (the empty string may be passed in
   *           any case except for the name parameter)
   */
  public RoadFilter(final String prefix, final String name,
      final String suffix, final String rawSuffix) {
    this.prefix = prefix;
    this.name = name;
    this.suffix = suffix;
    this.rawSuffix = rawSuffix;
  }

  /*
   * (non-Javadoc)
   *
   * @see valromex.data.DatabaseFilter#accept(valromex.data.RoadSegment)
   */
  public boolean accept(final RoadSegment rs) {
    // Matches in two ways: the name equals the segment name with any given prefix and suffix
    // matching, or name plus the suffix as typed equals the whole segment name, where the segment
    // suffix is not checked. A given prefix must match in both.
    if (this.name.equalsIgnoreCase(rs.getName())
        && (this.prefix.equals("") || this.prefix.equalsIgnoreCase(rs
            .getPrefix()))
        && (this.suffix.equals("") || this.suffix.equalsIgnoreCase(rs
            .getSuffix()))
        || (this.name + " " + this.rawSuffix).equalsIgnoreCase(rs.getName())
        && (this.prefix.equals("") || this.prefix.equalsIgnoreCase(rs
            .getPrefix()))) {
      return true;
    } else {
      return false;
    }
  }

}
