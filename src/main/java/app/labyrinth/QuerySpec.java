package app.labyrinth;

import java.io.IOException;
import java.io.InputStream;

/**
 * How a client reads the results of its requests.
 */
public interface QuerySpec {

  <T> T parse(InputStream content, Class<T> type) throws IOException;
}
