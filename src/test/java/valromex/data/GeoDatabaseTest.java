package valromex.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.cornell.cs.cs2110.TextResourceFile;

import java.awt.geom.PathIterator;

import org.junit.jupiter.api.Test;

public class GeoDatabaseTest {

  /** The shipped county data, read as Main reads it. */
  public static Database shipped() {
    return new GeoDatabase(new TextResourceFile("valromex/resources/TGR36109.RT1"),
        new TextResourceFile("valromex/resources/TGR36109.RT6"),
        new TextResourceFile("valromex/resources/TGR36109.RT2"));
  }

  /** Counts the points of a segment's path, checking that they run northwards. */
  private static int northboundPoints(RoadSegment rs) {
    double[] coords = new double[6];
    double lastLatitude = -90;
    int points = 0;
    for (PathIterator it = rs.getPath().getPathIterator(null); !it.isDone(); it.next()) {
      it.currentSegment(coords);
      assertTrue(coords[1] > lastLatitude);
      lastLatitude = coords[1];
      points++;
    }
    return points;
  }

  @Test
  void startHoldsTheRoadsWithTheirTypeSixRangesAndShapePoints() {
    Database db = shipped();

    assertEquals(34, db.size());
    // the B11 railroad and the H11 stream, which also has a Type 2 record
    assertNull(db.lookupByTlid(61234035));
    assertNull(db.lookupByTlid(61234036));
    // Court St's first segment: left side from Type 1, right side from Type 6 only
    assertTrue(db.lookupByTlid(61234016).containsAddress(101));
    assertTrue(db.lookupByTlid(61234016).containsAddress(120));
    assertFalse(db.lookupByTlid(61234017).containsAddress(120));
    // Inlet Pky: from-point, 10 points of RTSQ 1 and 3 of RTSQ 2, to-point; then none
    assertEquals(15, northboundPoints(db.lookupByTlid(61234013)));
    assertEquals(2, northboundPoints(db.lookupByTlid(61234014)));
  }
}
