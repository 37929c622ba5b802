/*
 * Lays out one background and any number of buttons once, in the constructor, by moving the given
 * Image objects themselves. onDraw then draws them and a single line of text, which subclasses
 * set.
 */
package app.labyrinth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A panel of LevelOverlayDialog: a screen-sized view that places its background in the middle,
 * its buttons in a row near the background's foot and a line of text in its upper part, and
 * draws them where the dialog hit-tests the images' bounds.
 */
public class PanelView extends View {
	private final Image[] images;
	protected String text = "";
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PanelView(Context context, Image background, Image... buttons) {
		super(context);
		images = new Image[buttons.length + 1];
		images[0] = background;
		// Centring comes first because the buttons are placed from the background's new position.
		// The Images are moved in place, so one shared by two panels keeps the last position set.
		background.setX((BoardDimens.width - background.bounds.width()) / 2);
		background.setY((BoardDimens.height - background.bounds.height()) / 2);
		// Buttons split the width evenly: with width 600 and two buttons, step is 200 and their
		// centres sit 200 and 400 from the left edge.
		float step = background.bounds.width() / (buttons.length + 1);
		for (int i = 0; i < buttons.length; i++) {
			images[i + 1] = buttons[i];
			buttons[i].setX(background.getX() + step * (i + 1) - buttons[i].bounds.width() / 2);
			// Each button's bottom lands half its height above the background's bottom.
			buttons[i].setY(background.bounds.bottom - buttons[i].bounds.height() * 1.5f);
		}
		textPaint.setTypeface(Assets.bodyFont);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(UnitConverter.scale(50));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view always claims the whole board, ignoring the parent's measure specs.
		setMeasuredDimension((int) BoardDimens.width, (int) BoardDimens.height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Image image : images) {
			// Array order puts the background under the buttons; a null source draws the whole
			// bitmap scaled to the bounds.
			canvas.drawBitmap(image.bitmap, null, image.bounds, null);
		}
		// The baseline sits one third of the way down the background, centred horizontally.
		canvas.drawText(text, images[0].bounds.centerX(),
				images[0].bounds.top + images[0].bounds.height() / 3, textPaint);
	}
}
