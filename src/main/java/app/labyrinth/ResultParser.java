/*
 * A one-method interface, so a lambda can serve; it may throw IOException.
 */
package app.labyrinth;

import java.io.IOException;

/**
 * Called with each Request before it is sent (to set timeouts or headers).
 */
public interface ResultParser {

  void prepare(Request request) throws IOException;
}
