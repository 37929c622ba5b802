/*
 * Supplies the game with the device tilt and queued touches. The constructor creates a
 * TouchTracker on the activity's game view with the given scale and registers this listener for
 * the chosen sensor at game rate, so readings start arriving at once. getX and getY return the
 * latest raw values until the next event replaces them.
 */
package app.labyrinth;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.GestureDetector;

import com.future.gameframework.impl.GameActivity;

import java.util.ArrayList;

/**
 * The game's input: the tilt from the sensor (getX, getY) and, through controller, the touches on
 * the game view.
 */
public class Accelerometer implements SensorEventListener {
	public TouchTracker controller;
	private float x, y;

	public Accelerometer(GameActivity activity, int sensorType, float scaleX, float scaleY,
			boolean scaleToFit) {
		controller = new TouchTracker(activity.getGameView(), scaleX, scaleY);
		SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		manager.registerListener(this, manager.getDefaultSensor(sensorType),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public ArrayList<TouchEvent> consumeEvents() {
		return controller.consumeEvents();
	}

	public void registerGestureDetector(GestureDetector detector) {
		controller.detector = detector;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Each event overwrites the previous reading, so only the latest one is kept and readings
		// between two frames are not averaged.
		x = event.values[0];
		y = event.values[1];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
