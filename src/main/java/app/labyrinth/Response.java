/*
 * Abstract view of a received response, which subclasses fill from their transport.
 */
package app.labyrinth;

import java.io.IOException;
import java.io.InputStream;

/**
 * The answer to a Request: status, headers by index and the content.
 */
public abstract class Response {

  public abstract int getStatusCode();

  public abstract InputStream getContent() throws IOException;

  public abstract String getContentEncoding();

  public abstract String getContentType();

  public abstract String getReasonPhrase();

  public abstract String getStatusLineText();

  /**
   * Headers are read by index from 0 to getHeaderCount() - 1, pairing getHeaderName with
   * getHeaderValue.
   */
  public abstract int getHeaderCount();

  public abstract String getHeaderName(int index);

  public abstract String getHeaderValue(int index);

  public abstract void cancel();
}
