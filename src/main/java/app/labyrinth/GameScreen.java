/*
 * The base class for a screen. The constructor binds the screen to its activity and replaces the
 * shared static GameActivity.input with a new Accelerometer, so creating any screen resets input
 * for the whole app. dispatchTouchEvents drains the input queue and sends each down and up event
 * to the registered Image listeners whose bounds contain the point. It also passes every event to
 * onInputEvent while no gesture detector is registered. The lifecycle hooks do nothing by default,
 * except back, which finishes the activity.
 */
package app.labyrinth;

import android.content.Context;
import android.graphics.RectF;
import android.view.GestureDetector;

import com.future.gameframework.impl.GameActivity;

import java.util.ArrayList;

public abstract class GameScreen {
	protected final GameActivityHost host;
	public GameActivity gameActivity;
	protected Context context;
	protected boolean scaleToFit;
	private ArrayList<Image> listeners = new ArrayList<Image>();
	

	public GameScreen(GameActivity app) {
		this(app, false);
	}

	public GameScreen(GameActivity app, boolean scaleToFit) {
		host = app;
		gameActivity = app;
		context = app;
		this.scaleToFit = scaleToFit;
		GameActivity.input = new Accelerometer(app, GameActivity.sensorType,1.0f,
				1.0f, scaleToFit);
	}

	public abstract void update();

	public abstract void init();

	public final void dispatchTouchEvents() {
		ArrayList<TouchEvent> events = gameActivity.getInput().consumeEvents();
		int len = events.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = events.get(i);
			switch (event.type) {
			case 0: { // touch down
				int tlen = listeners.size();
				for (int j = 0; j < tlen; j++) {
					Image item = listeners.get(j);
					if (isInside(event, item))
						item.onTouchDown();
				}
				break;
			}
			case 1: { // touch up
				int tlen = listeners.size();
				for (int j = 0; j < tlen; j++) {
					Image item = listeners.get(j);
					if (isInside(event, item))
						item.onTouchUp();
				}
				break;
			}
			}
			// Once registerGestureDetector has set a detector, raw events stop reaching
			// onInputEvent, but the listeners above still get their down and up calls.
			if (GameActivity.input.controller.detector == null)
				onInputEvent(event);
		}
	}

	protected void onInputEvent(TouchEvent event) {
	} // override this

	/**
	 * The bounds are strict and trim one pixel from the right and bottom. For example, with left 0
	 * and right 100, integer x values from 1 to 98 count as inside.
	 */
	protected final boolean isInside(TouchEvent event, RectF rect) {
		return event.x > rect.left && event.x < rect.right - 1 && event.y > rect.top
				&& event.y < rect.bottom - 1;
	}

	protected final boolean isInside(TouchEvent event, Image button) {
		return isInside(event, button.bounds);
	}
	
	public void addListener(Image img)
	{
		// Only images whose state differs from their initialState are registered, and any other
		// image is ignored without notice.
		if(img.state != img.initialState)
		listeners.add(img);
	}

	public void onResume() {
	}

	public void onPause() {
	}
	
	public void onStart(){}

	public void onStop() {
	}

	public void onBackPressed() {

		Logger.log("Screen Handler : on back Pressed Called");

			gameActivity.finish();

	}
	
	public void registerGestureDetector(GestureDetector detector)
	{
		GameActivity.input.registerGestureDetector(detector);
	}
}
