/*
 * The version string repeats the major and minor numbers that are held separately, so change all
 * three together.
 */
package app.labyrinth;

/**
 * This client's version, checked by the services built on it.
 */
public final class VersionInfo {

  public static final String version = "1.16.0";
  public static final Integer majorVersion = 1;
  public static final Integer minorVersion = 16;
}
