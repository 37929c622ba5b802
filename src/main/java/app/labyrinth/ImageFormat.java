/*
 * Pixel formats for loading images, each naming its Bitmap.Config; RGB565 is the only choice.
 */
package app.labyrinth;

import android.graphics.Bitmap;

public class ImageFormat {
	public enum PixelFormat {
		RGB565(Bitmap.Config.RGB_565);

		public final Bitmap.Config config;

		PixelFormat(Bitmap.Config config) {
			this.config = config;
		}
	}
}
