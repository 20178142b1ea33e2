/*
 * Checks that DefaultAddressParser, built over the shipped county data, turns address text into
 * the right road segments. Each test turns the parser's matches into a set of TLIDs and compares
 * it with the expected set. The tests cover house numbers and directional prefixes narrowing the
 * match, and names matched whatever their case, spacing, type abbreviation or trailing period.
 * They also cover numbers checked against the range of their own parity, and input rejected with
 * MalformedAddressException.
 */
package valromex.address;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import valromex.address.AddressParser.MalformedAddressException;
import valromex.data.GeoDatabaseTest;
import valromex.data.RoadSegment;

class DefaultAddressParserTest {
  /**
   * Static, so the shipped files are read once for the whole class rather than once per test.
   */
  private static final AddressParser parser = new DefaultAddressParser(GeoDatabaseTest.shipped());

  /** The TLIDs of the shipped segments that address matches. */
  private static Set<Integer> matches(String address) throws MalformedAddressException {
    // A TreeSet collapses duplicate TLIDs and ignores match order, and Set equality compares
    // contents, so it can be checked against Set.of.
    Set<Integer> tlids = new TreeSet<Integer>();
    for (RoadSegment rs : parser.parse(address)) {
      tlids.add(rs.getTlid());
    }
    return tlids;
  }

  @Test
  void numberAndPrefixPickTheSegment() throws Exception {
    assertEquals(Set.of(61234003), matches("101 N Aurora St"));
    assertEquals(Set.of(61234002), matches("101 s aurora st"));
    // Without a prefix, the number 101 matches both the S and the N segment.
    assertEquals(Set.of(61234002, 61234003), matches("101 Aurora St"));
    // With no number, every segment of the road matches, and the spelled-out prefix and type are
    // accepted.
    assertEquals(Set.of(61234003, 61234004, 61234005), matches("North Aurora Street"));
    assertEquals(Set.of(61234032, 61234033, 61234034), matches("NE Dryden Rd"));
  }

  @Test
  void nameAloneOrWithItsTypeInAnySpelling() throws Exception {
    assertEquals(5, matches("Aurora").size());
    assertEquals(Set.of(61234012, 61234013, 61234014, 61234015), matches("Inlet  Pkwy"));
    assertEquals(Set.of(61234028, 61234029), matches("Linn Ave."));
    assertEquals(Set.of(61234021, 61234022), matches("Broadway"));
    assertEquals(Set.of(61234019, 61234020), matches("Stewart Park"));
    assertEquals(Set.of(61234016, 61234017, 61234018), matches("Court St"));
    // The right name with the wrong type matches nothing.
    assertEquals(Set.of(), matches("Court Ave"));
  }

  @Test
  void numberMustLieOnASideOfItsParity() throws Exception {
    // Court St's first segment holds even numbers only through its Type 6 record
    assertEquals(Set.of(61234016), matches("120 Court St"));
    // Orchard Ln's last segment has 151-199 on its left side and nothing on its right
    assertEquals(Set.of(61234031), matches("175 Orchard Ln"));
    // 160 is even, and this segment's only range (left side, 151-199) holds odd numbers, so
    // nothing matches.
    assertEquals(Set.of(), matches("160 Orchard Ln"));
  }

  @Test
  void malformedAddressesThrow() {
    for (String address : new String[] {"", "   ", "O'Hara St", "Main-St"}) {
      // The third argument names the address in the failure message.
      assertThrows(MalformedAddressException.class, () -> parser.parse(address), address);
    }
  }
}
