/*
 * Draws the pack screen every frame and routes taps on it. The constructor lays out eight fixed
 * boxes once. update repaints them from the unlocked world stored in LevelPrefs, read fresh each
 * frame so a newly opened pack shows at once. onInputEvent hit-tests the same boxes to pick a page
 * and switch to LevelSelectScreen, and back returns to MainMenuScreen.
 */
package app.labyrinth;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.future.gameframework.impl.GameActivity;

/**
 * The pack screen: the packs of 30 levels, those past the unlocked world locked. A tap on an open
 * pack makes it the current one and opens its level list.
 */
public class MainMenuScreen2 extends GameScreen {
	private static final int PACKS = 8;

	private final Renderer graphics;
	private final RectF[] packBounds = new RectF[PACKS];
	private final Paint boxPaint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MainMenuScreen2(GameActivity game, boolean showAds) {
		super(game);
		graphics = game.getGraphics();
		for (int i = 0; i < PACKS; i++) {
			// Boxes are 100 scaled units tall on a 120-unit pitch, leaving a 20-unit gap; pack 3
			// (i = 2) spans scaled y 500 to 600.
			float top = UnitConverter.scaleY(260 + i * 120);
			packBounds[i] = new RectF(UnitConverter.scaleX(160), top, UnitConverter.scaleX(560),
					top + UnitConverter.scaleY(100));
		}
		textPaint.setTypeface(Assets.bodyFont);
		textPaint.setTextSize(UnitConverter.scale(45));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public void init() {
	}

	@Override
	public void update() {
		graphics.drawImage(Assets.packsBackground, 0, 0, BoardDimens.width, BoardDimens.height);
		int world = LevelPrefs.getWorld(context);
		for (int i = 0; i < PACKS; i++) {
			// Pack i is open when i < world: with world 3, packs 1 to 3 are open and 4 to 8 are
			// locked.
			boolean open = i < world;
			boxPaint.setColor(open ? Color.rgb(46, 125, 50) : Color.rgb(158, 158, 158));
			textPaint.setColor(open ? Color.WHITE : Color.rgb(66, 66, 66));
			graphics.getCanvas().drawRect(packBounds[i], boxPaint);
			// Lowering the baseline by a third of the text size below the box centre makes the
			// label sit roughly centred in its box.
			graphics.drawText((open ? "PACKAGE " : "LOCKED ") + (i + 1), packBounds[i].centerX(),
					packBounds[i].centerY() + textPaint.getTextSize() / 3, textPaint);
		}
	}

	@Override
	protected void onInputEvent(TouchEvent event) {
		// Events of any other type are ignored.
		if (event.type != 1)
			return;
		for (int i = 0; i < PACKS; i++) {
			if (isInside(event, packBounds[i])) {
				if (i < LevelPrefs.getWorld(context)) {
					// Pages count from 1, so the first box sets page 1.
					GameConstants.setPage(i + 1);
					host.setScreen(new LevelSelectScreen(gameActivity, true));
				} else {
					NetworkUtil.showToast(gameActivity, "complete previous package");
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		host.setScreen(new MainMenuScreen(gameActivity, false));
	}
}
