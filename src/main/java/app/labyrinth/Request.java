/*
 * Base for transport requests: subclasses add headers, set timeouts and send, while this class
 * holds the body and its encoding for them to read.
 */
package app.labyrinth;

import java.io.IOException;

/**
 * One HTTP request of the client: headers, timeouts and the body it carries. execute sends it.
 */
public abstract class Request {

  private DataSource content;
  private String contentEncoding;

  public abstract void addHeader(String name, String value);

  public abstract void setTimeouts(int connectionTimeoutMillis, int readTimeoutMillis);

  public abstract Response execute() throws IOException;

  /** The body, or null for none. Its content type is the body's own. */
  public void setContent(DataSource content) {
    this.content = content;
  }

  public void setContentEncoding(String contentEncoding) {
    this.contentEncoding = contentEncoding;
  }

  public DataSource getContent() {
    return content;
  }

  /** The body's length in bytes, -1 when unknown. */
  public long getContentBytes() throws IOException {
    // Needs a body to be set; with none, this and getContentType throw NullPointerException.
    return content.contentLength();
  }

  public String getContentEncoding() {
    return contentEncoding;
  }

  public String getContentType() {
    return content.getContentType();
  }
}
