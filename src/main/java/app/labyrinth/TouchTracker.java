/*
 * Collects touch input from a view into pooled TouchEvent objects and scales the coordinates by
 * fixed factors. onTouch runs on the UI thread and appends to incomingEvents. consumeEvents
 * returns the previous batch to the pool and hands out the new one. Both methods hold the object's
 * lock. The returned list is reused, so its events stay valid only until the next consumeEvents
 * call.
 */
package app.labyrinth;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class TouchTracker extends InputBase {
	ArrayList<TouchEvent> readyEvents = new ArrayList<TouchEvent>();
	ArrayList<TouchEvent> incomingEvents = new ArrayList<TouchEvent>();

	int lastX, lastY;
	float scaleX, scaleY;
	boolean ended;

	ObjectPool<TouchEvent> pool;

	public TouchTracker(View view, float scaleX, float scaleY) {
		ObjectPool.Factory<TouchEvent> factory = new ObjectPool.Factory<TouchEvent>() {
			public TouchEvent createEvent() {
				return new TouchEvent();
			}

			@Override
			public TouchEvent create() {
				return createEvent();
			}
		};
		// Events are recycled through this pool instead of being allocated for every touch.
		pool = new ObjectPool<TouchEvent>(factory, 100);
		view.setOnTouchListener(this);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			TouchEvent touchEvent = pool.obtain();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchEvent.type = 0; // touch down
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Cancel is reported as touch up, so listeners always see the touch end.
				touchEvent.type = 1; // touch up
				ended = true;
				break;
			case MotionEvent.ACTION_MOVE:
				touchEvent.type = 2; // dragged
				break;
			default:
				// Other actions, such as a second finger's, are not queued.
				pool.free(touchEvent);
				// Events that are not queued still reach the detector if one is set; without a
				// detector they count as handled.
				return detector == null || detector.onTouchEvent(event);
			}

			// Coordinates are scaled and truncated; for example, a raw x of 540 with scaleX 0.5
			// gives 270.
			touchEvent.x = lastX = (int) (event.getX() * scaleX);
			touchEvent.y = lastY = (int) (event.getY() * scaleY);
			incomingEvents.add(touchEvent);

			if (detector != null)
				return detector.onTouchEvent(event);
			else
				return true;
		}
	}

	@Override
	public ArrayList<TouchEvent> consumeEvents() {
		synchronized (this) {
			int len = readyEvents.size();
			for (int i = 0; i < len; i++) {
				// Events handed out by the previous call go back to the pool here, so callers must
				// not keep them past this point.
				pool.free(readyEvents.get(i));
			}
			readyEvents.clear();
			readyEvents.addAll(incomingEvents);
			incomingEvents.clear();
			return readyEvents;
		}
	}
}
