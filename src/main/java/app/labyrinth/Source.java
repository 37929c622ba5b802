/*
 * Parses JSON text from a Reader into a tree and binds a tree to a class, with one Gson instance
 * reused for every conversion.
 */
package app.labyrinth;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;

/**
 * JSON for the client, handed on to gson.
 */
public class Source {

  private final Gson gson = new Gson();

  public JsonElement read(Reader reader) {
    return JsonParser.parseReader(reader);
  }

  public <T> T fromJson(JsonElement json, Class<T> type) {
    return gson.fromJson(json, type);
  }
}
