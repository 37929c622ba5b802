/*
 * Circle shape centred on its body; its radius is 0 until setRadius is called.
 */
package app.labyrinth;

/**
 * A circle around the body's position.
 */
public class CircleShape extends Shape {

	private float radius;

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public float getRadius() {
		return radius;
	}

}
