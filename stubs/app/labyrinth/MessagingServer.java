/*
 * Requests and add both lock the server object, so messages added from a test never interleave
 * with a page being read. An item's id is its list index plus one. nextPageToken is the index of
 * the first message left out. from + limit is summed as a long, so a very large limit clips to the
 * list's end instead of overflowing.
 */
package app.labyrinth;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the messaging service (its server can't be had here): a small HTTP server on the
 * loopback address and an ephemeral port. It holds messages. GET .../messageEndpoint/v1/messagedata
 * answers a page of them, {"items":[{"id":..,"message":..}],"nextPageToken":..}, at most limit
 * items from the cursor on (the cursor of the next page is left out on the last); POST there with
 * {"message":..} adds one. Answers are gzipped for clients that accept it; a bad limit, cursor or
 * body gives 400.
 */
public class MessagingServer {

  private static final String PATH = "/messageEndpoint/v1/messagedata";

  private final List<String> messages = new ArrayList<String>();
  private final Gson gson = new Gson();
  private HttpServer server;

  /** Starts serving; returns the port. The client's root URL is http://127.0.0.1:port/any/path/. */
  public int start() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::serve);
    server.start();
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  public synchronized void add(String message) {
    messages.add(message);
  }

  private synchronized void serve(HttpExchange exchange) throws IOException {
    byte[] body = null;
    int status = 200;
    try {
      if (!exchange.getRequestURI().getPath().endsWith(PATH)) {
        status = 404;
      } else if (exchange.getRequestMethod().equals("POST")) {
        String json = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        messages.add(JsonParser.parseString(json).getAsJsonObject().get("message").getAsString());
        status = 204;
      } else if (exchange.getRequestMethod().equals("GET")) {
        body = page(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
      } else {
        status = 405;
      }
    } catch (RuntimeException e) {
      status = 400;
    }
    String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
    if (body != null) {
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
      if (accepted != null && accepted.contains("gzip")) {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (OutputStream out = new GZIPOutputStream(zipped)) {
          out.write(body);
        }
        body = zipped.toByteArray();
        exchange.getResponseHeaders().set("Content-Encoding", "gzip");
      }
    }
    exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
    if (body != null) {
      exchange.getResponseBody().write(body);
    }
    exchange.close();
  }

  private String page(String query) {
    Map<String, String> parameters = new HashMap<String, String>();
    if (query != null) {
      for (String pair : query.split("&")) {
        String[] parts = pair.split("=", 2);
        parameters.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8));
      }
    }
    int from = parameters.containsKey("cursor") ? Integer.parseInt(parameters.get("cursor")) : 0;
    int limit = parameters.containsKey("limit") ? Integer.parseInt(parameters.get("limit")) : Integer.MAX_VALUE;
    if (from < 0 || limit < 1) {
      throw new IllegalArgumentException("cursor " + from + ", limit " + limit);
    }
    int to = (int) Math.min(messages.size(), (long) from + limit);
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    for (int i = from; i < to; i++) {
      Map<String, Object> item = new LinkedHashMap<String, Object>();
      item.put("id", i + 1);
      item.put("message", messages.get(i));
      items.add(item);
    }
    Map<String, Object> page = new LinkedHashMap<String, Object>();
    page.put("items", items);
    if (to < messages.size()) {
      page.put("nextPageToken", String.valueOf(to));
    }
    return gson.toJson(page);
  }
}
