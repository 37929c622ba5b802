/*
 * Abstract touch listener with an optional gesture detector; subclasses define onTouch and
 * consumeEvents, and detector is package-private so code in this package can assign it.
 */
package app.labyrinth;

import android.view.GestureDetector;
import android.view.View;

import java.util.ArrayList;

/**
 * A touch listener that queues touches until the frame loop takes them.
 */
public abstract class InputBase implements View.OnTouchListener {
	GestureDetector detector;

	public abstract ArrayList<TouchEvent> consumeEvents();
}
