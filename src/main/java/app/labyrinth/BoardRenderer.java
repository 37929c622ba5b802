/*
 * Draws a board into a private off-screen RGB_565 bitmap sized by BoardDimens, covering it with
 * the background image on each render.
 */
package app.labyrinth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class BoardRenderer extends View {
    private Canvas bufferCanvas;
    private Bitmap buffer;
    private Rect bufferRect;
    private Bitmap background;

    public BoardRenderer(Context context) {
        super(context);

        buffer = Bitmap.createBitmap((int) BoardDimens.width, (int) BoardDimens.height, Bitmap.Config.RGB_565);
        bufferCanvas = new Canvas(buffer);
        bufferRect = new Rect(0,0,buffer.getWidth(),buffer.getHeight());
        // Assets.backgroundImage must already be loaded, or this line throws a
        // NullPointerException.
        background = Assets.backgroundImage.bitmap;
    }


    /**
     * Returns the same buffer on every call, so a caller must finish drawing it before rendering
     * again.
     */
    public Bitmap render(BoardState boardState) {
      bufferCanvas.drawBitmap(background,null,bufferRect,null);
       boardState.draw(bufferCanvas);
        return buffer;
    }
}
