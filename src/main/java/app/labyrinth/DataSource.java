/*
 * Request body contract: the sender reads the length and content type, then calls writeTo to emit
 * the bytes.
 */
package app.labyrinth;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Content that writes itself to a stream, with its length (-1 when unknown) and content type.
 */
public interface DataSource {

  long contentLength() throws IOException;

  String getContentType();

  /** Whether writeTo can be called more than once. */
  boolean isRepeatable();

  void writeTo(OutputStream out) throws IOException;
}
