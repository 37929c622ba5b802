/*
 * Wraps an Apache HttpResponse as a Response and answers status, body and header queries from it.
 * It keeps the request that produced the reply so that cancel can abort it. Headers are copied
 * into a fixed array once, in the constructor. A missing status line or entity yields 0 or null
 * instead of an exception.
 */
package app.labyrinth;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpRequestBase;

final class ApacheHttpResponse extends Response {

  private final HttpRequestBase request;
  private final HttpResponse response;

  /**
   * Valid indices for getHeaderName and getHeaderValue run from 0 to getHeaderCount() minus 1, and
   * any index outside that range throws ArrayIndexOutOfBoundsException.
   */
  private final Header[] headers;

  ApacheHttpResponse(HttpRequestBase request, HttpResponse response) {
    this.request = request;
    this.response = response;
    this.headers = response.getAllHeaders();
  }

  @Override
  public int getStatusCode() {
    StatusLine statusLine = response.getStatusLine();
    // 0 signals that the response carried no status line.
    return statusLine == null ? 0 : statusLine.getStatusCode();
  }

  @Override
  public InputStream getContent() throws IOException {
    HttpEntity entity = response.getEntity();
    // null means the response has no body entity at all, which is different from an empty body.
    return entity == null ? null : entity.getContent();
  }

  @Override
  public String getContentEncoding() {
    HttpEntity entity = response.getEntity();
    if (entity != null) {
      Header contentEncoding = entity.getContentEncoding();
      if (contentEncoding != null) {
        return contentEncoding.getValue();
      }
    }
    return null;
  }

  @Override
  public String getContentType() {
    HttpEntity entity = response.getEntity();
    if (entity != null) {
      Header contentType = entity.getContentType();
      if (contentType != null) {
        return contentType.getValue();
      }
    }
    return null;
  }

  @Override
  public String getReasonPhrase() {
    StatusLine statusLine = response.getStatusLine();
    return statusLine == null ? null : statusLine.getReasonPhrase();
  }

  @Override
  public String getStatusLineText() {
    StatusLine statusLine = response.getStatusLine();
    // The whole status line as text, for example "HTTP/1.1 200 OK", where getReasonPhrase would
    // return only "OK".
    return statusLine == null ? null : statusLine.toString();
  }

  @Override
  public int getHeaderCount() {
    return headers.length;
  }

  @Override
  public String getHeaderName(int index) {
    return headers[index].getName();
  }

  @Override
  public String getHeaderValue(int index) {
    return headers[index].getValue();
  }

  @Override
  public void cancel() {
    // Aborting the request stops the exchange, including any read of the content that is still in
    // progress.
    request.abort();
  }
}
