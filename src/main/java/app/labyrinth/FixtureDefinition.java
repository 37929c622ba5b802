/*
 * Holds a shape and material values; createFixture reads the shape, restitution and sensor flag.
 */
package app.labyrinth;

/**
 * What Fixture.createFixture gives a body: its shape and material. A sensor reports contacts but
 * never pushes.
 */
public class FixtureDefinition {

	public Shape shape;
	public float density;
	public float restitution;
	public boolean isSensor;

}
