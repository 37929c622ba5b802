/*
 * Holds a button's two sprites, their two bounds and a pressed flag, all created up front.
 */
package app.labyrinth;

public class ButtonState {
    public SpriteSheet.Sprite normalImage = new SpriteSheet.Sprite();
    public SpriteSheet.Sprite pressedImage = new SpriteSheet.Sprite();
    public Bounds normalBounds = new Bounds();
    public Bounds pressedBounds = new Bounds();
    public boolean pressed;

}
