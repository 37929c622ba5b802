/*
 * Shows the level chooser for one package of 30 levels. It draws a preview of the current level's
 * board, package and level labels, the best time, and home and play buttons, with a ListView of
 * levels laid over the game view. The constructor picks the starting level and attaches the shared
 * GameSession to the engine. A list tap switches level only when that level is unlocked, and the
 * play button opens PlayScreen on it. The list is added from onPause and removed from onResume or
 * onStart, and listAdded keeps onPause from adding it twice.
 */
package app.labyrinth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.future.gameframework.impl.GameActivity;

public class LevelSelectScreen extends GameScreen implements  AdapterView.OnItemClickListener{
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * Level index within the current package, 0 to 29; the label shows it plus one.
	 */
	private int pageOffset = 0;
	private GameSession2 engine;
	private GameSession session;
	private BoardState boardState;
	private BoardRenderer boardRenderer;
	private Renderer graphics;
	private  Bitmap boardBitmap;
	private Rect boardRect = new Rect((int)UnitConverter.scaleX(20),(int)UnitConverter.scaleY(180),(int)UnitConverter.scaleX(380),(int)UnitConverter.scaleY(700));
	/**
	 * Best time for the shown level; drawLabels treats 0 as no recorded time.
	 */
	private  int clearTime;
	private ListView levelList;
	private boolean listAdded;
	private  int selectedLevel;
	private RelativeLayout.LayoutParams listParams;

	public LevelSelectScreen(GameActivity gameActivity, boolean  listAdded) {
		super(gameActivity);
		textPaint.setColor(Color.BLACK);
		textPaint.setTypeface(Assets.bodyFont);
		
		// Example: on package 2 with world 3 reached, pageOffset is 29 and the level becomes 30 +
		// 29 = 59, the package's last level. Otherwise, with unlocked level 65 on package 3, the
		// offset is 65 - 60 = 5.
		if(GameConstants.getPage()<LevelPrefs.getWorld(gameActivity)) {
			
			pageOffset = 29;
			
			GameConstants.setLevel((GameConstants.getPage()-1)*30+pageOffset);
		}else{
			GameConstants.setLevel(LevelPrefs.getUnlockedLevel(gameActivity));
			pageOffset = LevelPrefs.getUnlockedLevel(gameActivity)-(GameConstants.getPage()-1)* 30;
		}
		graphics = gameActivity.getGraphics();
		engine = GameSession2.obtain(gameActivity);
		engine.mode = 2;
		session = GameSession.getInstance(gameActivity);
		engine.attach(session);
		boardState = new BoardState(session.getWorld(),session.worldSize);
		boardRenderer  = new BoardRenderer(gameActivity);
		Assets.levelsHomeButton.setX(UnitConverter.scaleX(400)); //home
		Assets.levelsHomeButton.setY(UnitConverter.scaleY(550));
		Assets.levelsPlayButton.setX(UnitConverter.scaleX(620)); //play

		// The play button takes the home button's y so both sit on one row.
		Assets.levelsPlayButton.setY(Assets.levelsHomeButton.getY());
		clearTime=	LevelPrefs.getBestTime(GameConstants.getLevelNumber()+"", gameActivity);
	}
	private void showLevelList() {
		final RelativeLayout layout = new RelativeLayout(gameActivity);
		levelList = new ListView(gameActivity);
		levelList.setDividerHeight((int)UnitConverter.scaleY(20));
		levelList.setOnItemClickListener(this);
		// The selection is posted so it runs after the adapter is set and the list is laid out;
		// level 59 on package 2 selects row 29.
		levelList.post(new Runnable() {
			@Override
			public void run() {
				int index=	GameConstants.getLevelNumber()-((GameConstants.getPage()-1)*30);

				levelList.setSelection(index);
			}
		});
		levelList.setAdapter(new LevelAdapter(gameActivity));
		listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		listParams.topMargin = (int)UnitConverter.scaleY(710);
		listParams.leftMargin=(int)UnitConverter.scaleX(20);
		listParams.rightMargin=(int)UnitConverter.scaleX(20);
		layout.addView(levelList,listParams);
		// Android allows view hierarchy changes only on the UI thread, so the layout is added
		// there.
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				gameActivity.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
			}
		});
	}

	@Override
	public void init() {
	}

	@Override
	public void update() {
			graphics.drawImage(Assets.levelsBackground);
			drawBoard();
			graphics.drawImage(Assets.levelsHomeButton); //home
			graphics.drawImage(Assets.levelsPlayButton);  // play
			drawLabels(graphics.getCanvas());
	}

	@Override
	public void onResume() {
		if(listAdded) {
			hideLevelList();
			listAdded = false;
		}
		super.onResume();
	}
	private void drawBoard() {
		graphics.getCanvas().save();
		// The board is re-rendered into the renderer's shared buffer every frame and scaled into
		// boardRect.
		boardBitmap = boardRenderer.render(boardState);

		graphics.getCanvas().drawBitmap(boardBitmap, null, boardRect, null);
		graphics.getCanvas().restore();
	}

	private void drawLabels(Canvas canvas) {
		textPaint.setTextSize(UnitConverter.scale(70));
		graphics.drawText("Package "+ GameConstants.getPage(),UnitConverter.scaleX(130),UnitConverter.scaleY(110),textPaint);
		textPaint.setTextSize(UnitConverter.scale(50));
		canvas.drawText("LEVEL "+(pageOffset+1),(int)UnitConverter.scaleX(450),(int)UnitConverter.scaleY(280),textPaint);

		textPaint.setTextSize(UnitConverter.scale(40));

		if(clearTime==0) {
			canvas.drawText(" Time ",(int)UnitConverter.scaleX(465),(int)UnitConverter.scaleY(380),textPaint);
		}else {
			// Red is used only for the time lines and is reset to black afterwards, because
			// textPaint is reused for every label.
			textPaint.setColor(Color.RED);
			canvas.drawText("CLEAR IN",(int)UnitConverter.scaleX(440),(int)UnitConverter.scaleY(380),textPaint);
			canvas.drawText(""+GameConstants.formatTime(clearTime),(int)UnitConverter.scaleX(480),(int)UnitConverter.scaleY(445),textPaint);
			textPaint.setColor(Color.BLACK);
		}

	}

	@Override
	protected void onInputEvent(TouchEvent event) {
		switch (event.type) {
			case 1:
				if (isInside(event, Assets.levelsPlayButton.getBounds())) {
					// Reloading before the switch makes PlayScreen start on the level last chosen
					// here.
					session.reloadLevel(false);
					gameActivity.setScreen(new PlayScreen(gameActivity));
					Analytics.trackEvent("Clicked","play button");
					Analytics.trackScreen("LEVEL_SCREEN");
				}
				if (isInside(event, Assets.levelsHomeButton.getBounds())) {
					gameActivity.setScreen(new MainMenuScreen(gameActivity, false));
					Analytics.trackEvent("Clicked", "home button");
					Analytics.trackScreen("LEVEL_SCREEN");
				}
		}

	}

	@Override
	public void onStart() {
		// Unlike onResume, this leaves listAdded true, so the next onPause returns before showing
		// the list again.
		if(listAdded) {
			hideLevelList();
		}
		super.onStart();
	}

	/**
	 * Does nothing while levelList is still null; otherwise only the ListView is removed, and its
	 * RelativeLayout stays in the content view.
	 */
	private void hideLevelList() {
		if(levelList!=null) {
			gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((ViewGroup) levelList.getParent()).removeView(levelList);
				}
			});
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The two buttons are registered on every call, before the listAdded check.
		addListener(Assets.levelsHomeButton);
		addListener(Assets.levelsPlayButton);
		if(listAdded) {
			return;
		}
		showLevelList();
		listAdded  = true;
	}

	@Override
	public void onBackPressed() {
		host.setScreen(new MainMenuScreen(gameActivity, false));
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Converts the row to a global level: package 2, row 4 gives 30 + 4 = 34, accepted only up
		// to the unlocked level.
		selectedLevel = (GameConstants.getPage() - 1)*30+position;

		if(selectedLevel<=LevelPrefs.getUnlockedLevel(context)) {
			GameConstants.setLevel(selectedLevel);
			session.reloadLevel(false);
			pageOffset = position;
			NetworkUtil.showToast(gameActivity,"Click Play Button");
			clearTime=	LevelPrefs.getBestTime(selectedLevel+"", gameActivity);
			// The session is reattached and the board rebound to its new world so the preview
			// shows the chosen level.
			GameSession2.obtain(gameActivity).attach(session);
			boardState.attachBody(session.getWorld());
		}else{
			NetworkUtil.showToast(gameActivity,"complete previous level");
		}
	}
}
