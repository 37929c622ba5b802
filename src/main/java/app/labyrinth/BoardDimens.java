/*
 * Framebuffer size in pixels held in static fields, read as 0 until assigned.
 */
package app.labyrinth;

/**
 * Size in px of the framebuffer the screens draw into; GameActivity sets it when it makes it.
 */
public class BoardDimens {
	public static float width;
	public static float height;
}
