/*
 * A plain mutable holder; its fields are set and read directly, without checks.
 */
package app.labyrinth;

/**
 * One touch in framebuffer px: type 0 down, 1 up, 2 dragged.
 */
public class TouchEvent {
	public int type;
	public int x, y;
}
