/*
 * Utility for measuring DataSource bodies.
 */
package app.labyrinth;

import java.io.IOException;

/**
 * Helpers for DataSource bodies.
 */
final class BodyUtil {

  /** The body's length in bytes, found by writing it into a counting stream. */
  static long measure(DataSource body) throws IOException {
    // Calls writeTo once, so measuring a body and then sending it writes it twice, which
    // DataSource allows only when isRepeatable is true.
    ByteCounterStream counter = new ByteCounterStream();
    body.writeTo(counter);
    return counter.count;
  }
}
