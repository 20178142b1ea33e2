// Replacement for the course support library's DelimitedStringBuilder, which no package registry
// serves: only what ValroMex calls, the appended parts joined by the delimiter.
package edu.cornell.cs.cs2110;

import java.util.StringJoiner;

public class DelimitedStringBuilder {
  private final StringJoiner joiner;

  public DelimitedStringBuilder(String delimiter) {
    this.joiner = new StringJoiner(delimiter);
  }

  public void append(String part) {
    this.joiner.add(part);
  }

  public String toString() {
    return this.joiner.toString();
  }
}
