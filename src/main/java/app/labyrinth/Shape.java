package app.labyrinth;

/**
 * The shape of a body: a CircleShape or a PolygonShape.
 */
public abstract class Shape {
}
