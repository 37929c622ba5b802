/*
 * Pairs a body's fixed collision type with a replaceable image. The image stays null until
 * setImage is called.
 */
package app.labyrinth;

import android.graphics.Bitmap;

/**
 * Carried by each body: its collision type and the image drawn for it.
 */
public class UserData {
    private final CollisionType type;
    private Bitmap image;

    public UserData(CollisionType type) {
        this.type = type;
    }

    public CollisionType getType() {
        return type;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
