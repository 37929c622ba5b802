/*
 * Makes Request objects for GET, POST, PUT and DELETE, all sharing the one DefaultHttpClient
 * created with this Endpoint.
 */
package app.labyrinth;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The transport: builds requests over one Apache HttpClient. Uses the 4.0-style client, which works
 * beside the org.apache.http classes android-all carries.
 */
public class Endpoint {

  private final HttpClient client = new DefaultHttpClient();

  public Request buildRequest(String method, String url) {
    HttpRequestBase request;
    // Method names match exactly, so "get" or "PATCH" throws IllegalArgumentException.
    switch (method) {
      case "GET": request = new HttpGet(url); break;
      case "POST": request = new HttpPost(url); break;
      case "PUT": request = new HttpPut(url); break;
      case "DELETE": request = new HttpDelete(url); break;
      default: throw new IllegalArgumentException("Unsupported HTTP method " + method);
    }
    // Each request gets the shared client and its own method object.
    return new ApacheHttpRequest(client, request);
  }
}
