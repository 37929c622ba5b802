package app.labyrinth;

import android.graphics.Typeface;

/**
 * Static assets shared across screens. Each field is null until assigned.
 */
public class Assets {
	public static SoundEffect goalSound;

	public static SoundEffect collideSound;

	public static Image backgroundImage;

	public static Image image2;

	public static Image image3;

	public static SoundEffect holeSound;

	public static Image image4;

	public static Image image6;

	public static Image image7;

	public static Image image8;

	public static Image image9;

	public static Image image10;

	public static Image image11;

	public static Image image12;

	public static Image image13;

	public static Image image14;

	public static Image image15;

	public static Image image16;

	public static Typeface bodyFont;

	public static Image image18;

	public static Image image19;

	public static Image image20;

	public static Image image21;

	public static Image image22;

	public static Image image23;

	public static Image image24;

}
