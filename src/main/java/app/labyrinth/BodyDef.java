/*
 * A mutable set of public fields that describes a body's starting state and material. The defaults
 * give a static, awake, active body that may sleep, with unit scale and a fresh Vec2 for position
 * and velocity.
 */
package app.labyrinth;

public class BodyDef
{
    
    public Object userData = null;
    public Vec2 position = new Vec2();
    public float angle = 0.0f;
    public Vec2 velocity = new Vec2();
    public float angularVelocity = 0.0f;
    public float density = 0.0f;
    public float friction = 0.0f;
    public float restitution = 0.0f;
    public boolean awake = true;
    public boolean active = true;
    public boolean bullet = false;
    public boolean fixedRotation = false;
    public BodyType type = BodyType.STATIC;
    public boolean allowSleep = true;
    public float scale = 1.0f;
    
}
