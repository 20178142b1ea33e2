package valromex.address;

import valromex.data.Database;

/**
 * An interface for an AddressParser, which, given a string containing an
 * address, will return a Database of road segments matching the given address.
 * If the address is malformed, the parser will throw an exception. The parser
 * should return a Database that may be empty (but not <code>null</code>) if no
 * records match.
 * 
 */
public interface AddressParser {

  /**
   * Returns an empty Database, never null, when nothing matches; throws only when the string
   * itself cannot be parsed.
   */
  public Database parse(String address) throws MalformedAddressException;

  /**
   * A simple exception class thrown by AddressParser to indicate that the given
   * address could not be parsed.
   */
  public static class MalformedAddressException extends Exception {
  }

}
