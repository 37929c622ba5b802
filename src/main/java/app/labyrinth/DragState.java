/*
 * Records a drag's start and end points, pointer id and distance.
 */
package app.labyrinth;

public class DragState {
    public final Vec2 start = new Vec2();
    public final Vec2 end = new Vec2();
    public int pointerId;
    public float distance;


}
