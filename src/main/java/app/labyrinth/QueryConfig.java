/*
 * Parses a JSON response into a requested type, optionally unwrapping one level first. The Builder
 * fixes the Source and the field names. parse reads the stream into a tree, swaps in the first
 * matching member's value if there is one, then converts the result.
 */
package app.labyrinth;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Parses JSON results through a Source. When fields are set, a result object is unwrapped: the
 * value of its first member named among them is parsed instead.
 */
public class QueryConfig implements QuerySpec {

  private final Source source;
  private final Collection<String> fields;

  QueryConfig(Builder builder) {
    source = builder.source;
    fields = builder.fields;
  }

  public final Source getSource() {
    return source;
  }

  @Override
  public <T> T parse(InputStream content, Class<T> type) throws IOException {
    // The stream is always decoded with Charsets.utf8, whatever the response declares.
    JsonElement json = source.read(new InputStreamReader(content, Charsets.utf8));
    // Non-object roots, such as arrays, and an empty field set skip unwrapping.
    if (!fields.isEmpty() && json.isJsonObject()) {
      for (Map.Entry<String, JsonElement> member : json.getAsJsonObject().entrySet()) {
        // Example: fields {"data"} with content {"kind":"x","data":{...}} parses only the data
        // object. With no match the whole object is parsed, and only one level is ever removed.
        if (fields.contains(member.getKey())) {
          json = member.getValue();
          break;
        }
      }
    }
    return source.fromJson(json, type);
  }

  public static class Builder {

    private final Source source;
    private Collection<String> fields = Collections.emptySet();

    public Builder(Source source) {
      this.source = source;
    }

    public Builder setFields(Collection<String> fields) {
      // The collection is kept, not copied, so later changes to it reach configs built from it;
      // null would fail in parse.
      this.fields = fields;
      return this;
    }

    public QueryConfig build() {
      return new QueryConfig(this);
    }
  }
}
