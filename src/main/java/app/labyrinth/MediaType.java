/*
 * Holds a content-type string as given and pulls its charset parameter out on demand.
 */
package app.labyrinth;

import java.nio.charset.Charset;

/**
 * A content type such as "text/plain; charset=UTF-8".
 */
public final class MediaType {

  private final String value;

  public MediaType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  /** The charset parameter, or null when there is none. */
  public Charset charset() {
    // The first piece is the type itself and, having no '=', is skipped; the first charset
    // parameter wins, and its name matches case-insensitively.
    for (String parameter : value.split(";")) {
      // The limit of 2 keeps any further '=' inside the value.
      String[] pair = parameter.split("=", 2);
      if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
        // Example: 'text/plain; charset="UTF-8"' yields UTF-8 after trimming and dropping quotes;
        // Charset.forName throws for an illegal or unsupported name rather than returning null.
        return Charset.forName(pair[1].trim().replace("\"", ""));
      }
    }
    return null;
  }
}
