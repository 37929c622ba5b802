/*
 * Holds one body's position, orientation, angle and angular velocity; copyFrom overwrites all
 * four, keeping its own final vector objects.
 */
package app.labyrinth;

public class BodySnapshot {
  public final Vec2 position = new Vec2();
  public final Rotation orientation = new Rotation();
  public float angle = 0.0f;
  public float angularVelocity = 0.0f;

  public void copyFrom(BodySnapshot body) {
    position.set(body.position);
    angularVelocity = body.angularVelocity;
    angle = body.angle;
    orientation.set(body.orientation);
  }
}
