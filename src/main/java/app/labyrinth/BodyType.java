/*
 * The three kinds of body; BodyDef starts every body as STATIC.
 */
package app.labyrinth;

public enum BodyType {
	STATIC,
	KINEMATIC,
	DYNAMIC,
}
