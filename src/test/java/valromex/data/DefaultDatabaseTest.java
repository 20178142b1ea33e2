/*
 * Builds DefaultDatabase from hand-made fixed-width Type 1 and Type 6 lines and checks what it
 * keeps. Only road records become segments; the B11 railroad is dropped, and a Type 6 line for a
 * dropped TLID is ignored. Each segment keeps its name fields, its end points and its left and
 * right address ranges. Type 6 ranges are added to the road that shares their TLID. The tests also
 * check that query builds a filtered database sharing the same segment objects and leaves the
 * source database unchanged.
 */
package valromex.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class DefaultDatabaseTest {

  /** A Type 1 record laid out as shared/tiger-format.md says; "" leaves a house number blank. */
  private static String type1(int tlid, String prefix, String name, String type, String cfcc,
      String fraddl, String toaddl, String fraddr, String toaddr) {
    // The line gives the TLID in 10 columns and two blanks, then prefix 2, name 30, type 4, two
    // blanks and CFCC 3. Then come four 11-wide house numbers (left from/to, right from/to) and 88
    // blank columns. Last are the from and to longitude and latitude as signed millionths of a
    // degree, so -76497346 and 42443000 read back as Point(42.443, -76.497346), latitude first.
    return String.format("10000%10d  %-2s%-30s%-4s  %-3s%11s%11s%11s%11s%88s%10d%+9d%10d%+9d",
        tlid, prefix, name, type, cfcc, fraddl, toaddl, fraddr, toaddr, "",
        -76497346, 42443000, -76496000, 42444000);
  }

  /** A Type 6 record laid out as shared/tiger-format.md says, with RTSQ 1. */
  private static String type6(int tlid, String fraddl, String toaddl) {
    // Laid out as the TLID in 10 columns, two blanks, the RTSQ digit, two 11-wide house numbers
    // and 36 blank columns.
    return String.format("60000%10d  1%11s%11s%36s", tlid, fraddl, toaddl, "");
  }

  /**
   * A road with both sides, a road with only a right side and no type, and a railroad that must be
   * dropped.
   */
  private static final List<String> RECORDS = List.of(
      type1(101, "N", "Aurora", "St", "A41", "101", "199", "198", "100"),
      type1(102, "", "Stewart Park", "", "A41", "", "", "2", "20"),
      type1(103, "", "Lehigh Valley Railroad", "", "B11", "", "", "", ""));

  @Test
  void readsRoadFieldsAndBothAddressSidesAndLeavesOutOtherFeatures() {
    Database db = new DefaultDatabase(RECORDS, List.of());

    assertEquals(2, db.size());
    assertNull(db.lookupByTlid(103));
    RoadSegment aurora = db.lookupByTlid(101);
    assertEquals("N", aurora.getPrefix());
    assertEquals("Aurora", aurora.getName());
    assertEquals("St", aurora.getSuffix());
    assertEquals("A41", aurora.getCfcc());
    assertEquals(new Point(42.443, -76.497346), aurora.getFromPoint());
    assertEquals(new Point(42.444, -76.496), aurora.getToPoint());
    // 151 is odd and lies in the left range 101-199; 150 is even and lies in the right range,
    // which is written 198 down to 100.
    assertTrue(aurora.containsAddress(151));
    assertTrue(aurora.containsAddress(150));
    assertFalse(aurora.containsAddress(201));

    RoadSegment park = db.lookupByTlid(102);
    // With an empty prefix and type, the full name is the bare name.
    assertEquals("Stewart Park", park.fullName());
    assertTrue(park.containsAddress(10));
    assertFalse(park.containsAddress(11));
  }

  @Test
  void typeSixRangesJoinTheRoadOfTheirTlidAndOtherFeaturesAreSkipped() {
    // 1234567890 fills all 10 TLID columns; the second Type 6 line points at the dropped railroad
    // and must neither add a segment nor fail.
    Database db = new DefaultDatabase(
        List.of(type1(1234567890, "", "Linn", "St", "A41", "", "", "", ""), RECORDS.get(2)),
        List.of(type6(1234567890, "101", "119"), type6(103, "1", "9")));

    assertEquals(1, db.size());
    // 111 comes only from the Type 6 range 101-119, since the Type 1 address fields are blank.
    assertTrue(db.lookupByTlid(1234567890).containsAddress(111));
  }

  @Test
  void queryKeepsTheAcceptedSegmentsAndLeavesTheDatabaseWhole() {
    Database db = new DefaultDatabase(RECORDS, List.of());

    Database aurora = db.query(rs -> rs.getName().equals("Aurora"));
    assertEquals(1, aurora.size());
    // Filtering hands back the very same segment object, not a copy.
    assertSame(db.lookupByTlid(101), aurora.lookupByTlid(101));
    assertNull(aurora.lookupByTlid(102));
    assertEquals(2, db.size());
    // A filter that rejects everything gives an empty database.
    assertTrue(db.query(rs -> false).isEmpty());
  }
}
