// Replacement for the course support library's TextResourceFile, which no package registry
// serves: only what ValroMex calls, the lines of a text resource on the class path.
package edu.cornell.cs.cs2110;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class TextResourceFile implements Iterable<String> {
  private final List<String> lines;

  /**
   * Reads every line of the resource called name, found through the class loader.
   */
  public TextResourceFile(String name) {
    InputStream in = TextResourceFile.class.getClassLoader().getResourceAsStream(name);
    if (in == null) {
      throw new IllegalArgumentException("No resource " + name);
    }
    try (BufferedReader reader = new BufferedReader(
        new InputStreamReader(in, StandardCharsets.ISO_8859_1))) {
      this.lines = reader.lines().collect(Collectors.toList());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public Iterator<String> iterator() {
    return this.lines.iterator();
  }
}
