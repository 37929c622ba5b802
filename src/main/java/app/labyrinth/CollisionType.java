/*
 * The role of each body in contact handling, one value per kind of body a level builds.
 */
package app.labyrinth;

/**
 * What a body is, for the contact handling: the ball, a drawn hole or target, the small circle
 * that ends the level at a target or drops the ball at a hole, and a wall.
 */
public enum CollisionType {
    TARGET_BALL, HOLES, COLLISION_TARGET, COLLISION_HOLES, POLYGON
}
