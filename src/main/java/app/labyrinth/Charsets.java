package app.labyrinth;

import java.nio.charset.Charset;

/**
 * Shared charsets. Both names are required on every Java platform.
 */
public final class Charsets{

    /**
     * The UTF-8 charset.
     */
    public static final Charset utf8 = Charset.forName("UTF-8");

    /**
     * The ISO-8859-1 charset.
     */
    public static final Charset latin1 = Charset.forName("ISO-8859-1");
}
