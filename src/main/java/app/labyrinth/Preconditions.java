/*
 * Throws IllegalArgumentException or IllegalStateException, with a formatted message, when a check
 * is false.
 */
package app.labyrinth;

/**
 * Argument and state checks; the message is String.format(format, args).
 */
public final class Preconditions {

  public static void checkArgument(boolean expression, String format, Object... args) {
    if (!expression) {
      // The message is formatted only on failure, though the argument array is built on every
      // call.
      throw new IllegalArgumentException(String.format(format, args));
    }
  }

  public static void checkState(boolean expression, String format, Object... args) {
    if (!expression) {
      throw new IllegalStateException(String.format(format, args));
    }
  }
}
