/*
 * Adapts an Apache HttpClient request to the Request abstraction. Headers and timeouts are written
 * straight onto the wrapped request. execute attaches any body content as an entity, runs the
 * request through the client and wraps the reply in ApacheHttpResponse. addHeader and setTimeouts
 * therefore take effect only if called before execute.
 */
package app.labyrinth;

import java.io.IOException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class ApacheHttpRequest extends Request {

  private final HttpClient client;
  private final HttpRequestBase request;

  ApacheHttpRequest(HttpClient client, HttpRequestBase request) {
    this.client = client;
    this.request = request;
  }

  @Override
  public void addHeader(String name, String value) {
    request.addHeader(name, value);
  }

  @Override
  public void setTimeouts(int connectionTimeoutMillis, int readTimeoutMillis) {
    HttpParams params = request.getParams();
    // The connection timeout serves twice, as the wait for a pooled connection and as the limit on
    // opening the socket. The read timeout becomes the socket read timeout.
    ConnManagerParams.setTimeout(params, connectionTimeoutMillis);
    HttpConnectionParams.setConnectionTimeout(params, connectionTimeoutMillis);
    HttpConnectionParams.setSoTimeout(params, readTimeoutMillis);
  }

  @Override
  public Response execute() throws IOException {
    if (getContent() != null) {
      // Only methods that implement HttpEntityEnclosingRequest can carry a body, so content on any
      // other method fails this check instead of being dropped, and the message names the method.
      Preconditions.checkArgument(request instanceof HttpEntityEnclosingRequest,
          "Apache HTTP client does not support %s requests with content.",
          request.getRequestLine().getMethod());
      ContentEntity requestEntity = new ContentEntity(getContentBytes(), getContent());
      requestEntity.setContentEncoding(getContentEncoding());
      requestEntity.setContentType(getContentType());
      ((HttpEntityEnclosingRequest) request).setEntity(requestEntity);
    }
    return new ApacheHttpResponse(request, client.execute(request));
  }
}
