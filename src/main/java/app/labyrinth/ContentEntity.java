/*
 * Wraps a DataSource of known length as an Apache HTTP entity for request bodies.
 */
package app.labyrinth;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * Apache entity that writes a DataSource as the request body.
 */
final class ContentEntity extends AbstractHttpEntity {

  private final long length;
  private final DataSource source;

  ContentEntity(long length, DataSource source) {
    this.length = length;
    this.source = source;
  }

  @Override
  public boolean isRepeatable() {
    return source.isRepeatable();
  }

  @Override
  public long getContentLength() {
    return length;
  }

  @Override
  public InputStream getContent() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The whole body is written into memory to give a stream, so each call writes the source
    // again.
    writeTo(out);
    return new ByteArrayInputStream(out.toByteArray());
  }

  @Override
  public void writeTo(OutputStream out) throws IOException {
    // A zero length writes no bytes, though the stream is still flushed.
    if (length != 0) {
      source.writeTo(out);
    }
    out.flush();
  }

  @Override
  public boolean isStreaming() {
    // Streaming exactly when the source cannot be written twice.
    return !source.isRepeatable();
  }
}
