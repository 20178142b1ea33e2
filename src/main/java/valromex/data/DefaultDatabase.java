package valromex.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A DefaultDatabase is an in-memory representation of a database of road
 * segments, indexed by TLID.
 * 
 */
public class DefaultDatabase extends AbstractDatabase {
  /**
   * Keyed by TLID, so each TLID holds at most one segment.
   */
  private Map<Integer, RoadSegment> segments = new HashMap<Integer, RoadSegment>();

  /**
   * Constructs a Database from two input files, one containing records of
   * RoadSegment objects, the other containing supplementary address ranges for
   * those roads.
   * 
   * @param source
   *          an Iterable<String> providing Type 1 records
   * @param supplementary
   *          an Iterable<String> providing Type 6 records
   */
  public DefaultDatabase(final Iterable<String> source,
      final Iterable<String> supplementary) {
    // Parse records from each source
    for (String record : source) {
      // Only parse records of the kind we know and love.
      if (isRoadSegment(record)) {
        RoadSegment road = parse(record);
        // Checked only with assertions enabled; otherwise a repeated TLID replaces the earlier
        // segment in put below.
        assert (this.segments.get(road.getTlid()) == null)
          : "Redundant TLID";
        this.segments.put(road.getTlid(), road);
      }
    }

    // Associate address ranges from the Type 6 records with road segments
    for (String record : supplementary) {
      // All Type 1 records must be loaded before this loop, since Type 6 ranges attach to existing
      // segments.
      SupplementaryAddresses sa = new SupplementaryAddresses(record);
      RoadSegment road = segments.get(sa.getTlid());

      // Skips records whose TLID was not loaded, including those isRoadSegment left out.
      if (road == null) {
        continue;
      }

      // These ranges are appended after any read from the Type 1 record.
      for (AddressRange range : sa) {
        road.add(range);
      }
    }
  }

  /**
   * Constructs a DefaultDatabase with a given Map of TLIDs to RoadSegments.
   * DefaultDatabase.query uses this to return a new Database with a specified
   * subset of the segments in this.
   * 
   * @param segments
   *          a Map of TLIDs to RoadSegments
   */
  private DefaultDatabase(final Map<Integer, RoadSegment> segments) {
    // Keeps the given map itself; query passes a freshly built one, but the RoadSegment objects in
    // it are shared with this database.
    this.segments = segments;
  }

  /**
   * @param record
   *          a Type 1 record
   * @return true if the given record is for a road; false otherwise
   */
  private boolean isRoadSegment(final String record) {
    // Keep only records whose CFCC starts with A
    if (record.charAt(55) == 'A') {
      // Only the first CFCC letter is checked; records must be at least 56 characters long.
      return true;
    }

    return false;
  }

  /**
   * Constructs and returns a RoadSegment object from a Type 1 record
   * 
   * @param record
   *          a record containing road segment information
   * @return a RoadSegment constructed from the given record
   */
  private RoadSegment parse(final String record) {
    // TLID : 5–14
    int tlid = Integer.parseInt(record.substring(5, 15).trim());
    // FEDIRP : 17–18
    String fedirp = record.substring(17, 19).trim();
    // FENAME : 19–48
    String fename = record.substring(19, 49).trim();
    // FETYPE : 49–52
    String fetype = record.substring(49, 53).trim();
    // CFCC : 55 – 57
    String cfcc = record.substring(55, 58).trim();
    // FRLONG : 190–199
    int frlong = Integer.parseInt(record.substring(190, 200).trim());
    // FRLAT : 200–208
    int frlat = Integer.parseInt(record.substring(200, 209).trim());
    // TOLONG : 209–218
    int tolong = Integer.parseInt(record.substring(209, 219).trim());
    // TOLAT : 219–227
    int tolat = Integer.parseInt(record.substring(219, 228).trim());
    // FRADDL : 57 – 68
    int fraddl = checkNumber(record.substring(58, 69).trim());
    // TOADDL : 68–79
    int toaddl = checkNumber(record.substring(69, 80).trim());
    // FRADDR : 79–90
    int fraddr = checkNumber(record.substring(80, 91).trim());
    // TOADDR : 90–101
    int toaddr = checkNumber(record.substring(91, 102).trim());

    // Sanity checks on the parsed fields.
    assert (cfcc.length() == 3);
    // Each side has both ends or neither; a blank end reads as -1 from checkNumber.
    assert (fraddl > 0 && toaddl > 0) || (fraddl < 0 && toaddl < 0);
    assert (fraddr > 0 && toaddr > 0) || (fraddr < 0 && toaddr < 0);

    // Construct the RoadSegment to be returned.
    RoadSegment road = new DefaultRoadSegment(tlid, new Point(frlat, frlong),
        new Point(tolat, tolong), fedirp, fename, fetype, cfcc);
    // A blank FRADDL gives -1, so no left-side range is added.
    if (fraddl > 0) {
      road.add(new AddressRange(fraddl, toaddl));
    }
    if (fraddr > 0) {
      road.add(new AddressRange(fraddr, toaddr));
    }

    return road;
  }

  /**
   * If likely a valid address, return its integer value. Otherwise return -1.
   * 
   * @param s
   *          a String provided by building the data structure
   * @return the integer value of s, if parsed; -1 otherwise
   */
  private int checkNumber(final String s) {
    try {
      // A blank field trims to "" and fails to parse, giving -1, as does any non-digit text.
      return Integer.parseInt(s);
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see java.util.Collection#iterator()
   */
  public Iterator<RoadSegment> iterator() {
    // Read-only so iterator remove cannot alter the map.
    return Collections.unmodifiableCollection(this.segments.values()).iterator();
  }

  /*
   * (non-Javadoc)
   *
   * @see java.util.Collection#size()
   */
  public int size() {
    return this.segments.size();
  }

  /**
   * Look up a road segment, given a TLID
   *
   * @param tlid
   *          a TLID number
   * @return a road segment corresponding to tlid in this; null if not found
   */
  public RoadSegment lookupByTlid(final int tlid) {
    return this.segments.get(tlid);
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * valromex.data.Database#query(valromex.data.DatabaseFilter)
   */
  public Database query(final DatabaseFilter filter) {
    // A new map each call; this database is never changed by a query.
    Map<Integer, RoadSegment> filteredSegments = new HashMap<Integer, RoadSegment>();

    for (RoadSegment road : this.segments.values()) {
      if (filter.accept(road)) {
        filteredSegments.put(road.getTlid(), road);
      }
    }

    // The result holds the same RoadSegment objects, so changes to them show in both.
    return new DefaultDatabase(filteredSegments);
  }

}
