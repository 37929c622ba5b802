/*
 * Plain holder for a segment's start and end points and width.
 */
package app.labyrinth;

public class LineSegment {
  public final Vec2 start = new Vec2();
  public final Vec2 end = new Vec2();
  public float width = 0.0f;
}
