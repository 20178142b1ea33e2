/*
 * Checks that AddressRange holds only the numbers of its ends' parity that lie between those ends,
 * whichever end comes first. It also checks that the constructor rejects ends that differ in
 * parity or are not above zero.
 */
package valromex.data;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class AddressRangeTest {

  @Test
  void holdsNumbersOfItsParityBetweenItsEndsInEitherOrder() {
    for (AddressRange range : List.of(new AddressRange(101, 199), new AddressRange(199, 101))) {
      assertTrue(range.containsAddress(101));
      assertTrue(range.containsAddress(199));
      // 150 lies between the ends but is even, so it is outside.
      assertFalse(range.containsAddress(150));
      assertFalse(range.containsAddress(99));
      assertFalse(range.containsAddress(201));
    }
  }

  @Test
  void rejectsEndsOfMixedParityOrNotAboveZero() {
    assertThrows(IllegalArgumentException.class, () -> new AddressRange(101, 200));
    // Both ends are even, so 0 is rejected for not being above zero.
    assertThrows(IllegalArgumentException.class, () -> new AddressRange(0, 10));
  }
}
