/*
 * Builds and sends one HTTP call for a Query client and parses the answer into the result class.
 * execute joins the client's root URL, service path and this path, appends the parameters from
 * getParameters, and has the client's endpoint build the request. The optional user agent and
 * result parser are applied before sending, and the client's spec parses the body.
 */
package app.labyrinth;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One call of a client: method, path, content and result class. execute sends it to root URL +
 * service path + path, with its parameters as the query, and parses the result.
 */
public abstract class ClientRequest<T> extends Event<T> {

  private final Query client;
  private final String method;
  private final String path;
  private final DataSource content;
  private final Class<T> resultClass;

  protected ClientRequest(Query client, String method, String path, DataSource content,
      Class<T> resultClass) {
    this.client = client;
    this.method = method;
    this.path = path;
    this.content = content;
    this.resultClass = resultClass;
  }

  /** Throws an IOException naming the status when the server answers with an error. */
  public T execute() throws IOException {
    StringBuilder url = new StringBuilder(client.rootUrl + client.servicePath + path);
    char separator = '?';
    for (Map.Entry<String, Object> parameter : getParameters().entrySet()) {
      url.append(separator).append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
          .append(URLEncoder.encode(String.valueOf(parameter.getValue()), "UTF-8"));
      separator = '&';
    }
    Request request = client.endpoint.buildRequest(method, url.toString());
    if (client.applicationName != null) {
      request.addHeader("User-Agent", client.applicationName);
    }
    request.setContent(content);
    if (client.resultParser != null) {
      client.resultParser.prepare(request);
    }
    Response response = request.execute();
    InputStream in = response.getContent();
    try {
      int status = response.getStatusCode();
      // Any status outside 200 to 299 throws before parsing, with a message such as "404 Not
      // Found".
      if (status < 200 || status >= 300) {
        throw new IOException(status + " " + response.getReasonPhrase());
      }
      return client.getSpec().parse(in, resultClass);
    } finally {
      if (in != null) {
        in.close();
      }
    }
  }
}
