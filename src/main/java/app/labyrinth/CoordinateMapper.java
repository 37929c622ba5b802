/*
 * Converts points between framebuffer pixels and world units.
 */
package app.labyrinth;

/**
 * Maps framebuffer px to world units and back: a world unit is 100 px and the world's y axis
 * points up.
 */
public class CoordinateMapper {

	public void screenToWorld(Vec2 screen, Vec2 out) {
		// Divides by 100 and flips y, e.g. screen (250, 300) becomes world (2.5, -3).
		out.set(screen.x / 100f, -screen.y / 100f);
	}

	public void worldToScreen(Vec2 world, Vec2 out) {
		out.set(world.x * 100f, -world.y * 100f);
	}

}
