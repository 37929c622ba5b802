/*
 * Drives the launcher activity under Robolectric for a set number of frames. Each frame sends one
 * accelerometer reading and delivers any tap due on that frame. It then advances the main looper
 * 16 ms so that the work posted for that frame runs. After each frame it prints any activity the
 * game started. It also prints a state line on tap frames, on every 30th frame and on the last
 * one, reading private fields by reflection.
 */
package app.labyrinth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.future.labyrinth.LabyrinthActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start command (see README), not part of the suite: runs the launcher activity for a number
 * of frames with the tilt and taps given, printing the screen and the game's state as it goes.
 * The screen is 720 x 1280 px, the design layout. -Dframes=N, -Dtilt=x,y (accelerometer, m/s2),
 * -Dtaps=frame:x,y;... (framebuffer px).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

    @Test
    public void run() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before setupActivity, which takes the activity through resume, so
        // any accelerometer lookup the activity makes there can find it.
        shadowOf(sensors).addSensor(sensor);
        LabyrinthActivity activity = Robolectric.setupActivity(LabyrinthActivity.class);
        // Given -Dtilt=2.5,-1, every reading is (2.5, -1, 9.8). A value with no comma fails at
        // tilt[1] on the first frame.
        String[] tilt = System.getProperty("tilt", "0,0").split(",");
        Map<Integer, String> taps = new HashMap<>();
        // Given -Dtaps=120:360,640;200:10,20, frame 120 taps at (360,640). The empty default
        // splits to one empty entry, which is skipped. A frame listed twice keeps its later point.
        for (String tap : System.getProperty("taps", "").split(";")) {
            if (!tap.isEmpty())
                taps.put(Integer.valueOf(tap.split(":")[0]), tap.split(":")[1]);
        }
        // The default of 300 frames at 16 ms each covers 4.8 s of game time.
        int frames = Integer.getInteger("frames", 300);
        // Frames count from 1, so the frame numbers given in taps match the printed ones.
        for (int frame = 1; frame <= frames; frame++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(new float[] {Float.parseFloat(tilt[0]), Float.parseFloat(tilt[1]), 9.8f}).build());
            String tap = taps.get(frame);
            if (tap != null)
                tap(activity, Float.parseFloat(tap.split(",")[0]), Float.parseFloat(tap.split(",")[1]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Each call takes one intent off the queue. If two activities start in one frame, the
            // second is printed on the next frame, under that frame's number.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null)
                System.out.println("frame " + frame + ": started " + started);
            if (tap != null || frame % 30 == 0 || frame == frames)
                System.out.println("frame " + frame + (tap != null ? " (tap " + tap + ")" : "") + ": " + state(activity));
        }
    }

    /** A tap goes to the panel's view when one shows, else to the game view. */
    private static void tap(LabyrinthActivity activity, float x, float y) {
        Fragment panel = activity.getFragmentManager().findFragmentByTag("");
        // The panel's root is cast to ViewGroup, and the touch goes to its first child. The
        // coordinates are used as given, relative to whichever view receives them.
        View view = panel != null && panel.isVisible() ? ((ViewGroup) panel.getView()).getChildAt(0) : activity.getGameView();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event has the same point as the down event and comes 50 ms later, so the view
        // sees a press and release in place.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String state(LabyrinthActivity activity) throws Exception {
        // getDeclaredField sees only fields declared on that exact class, so the lookup is made on
        // the superclass, where screen is declared.
        Object screen = field(activity.getClass().getSuperclass(), "screen").get(activity);
        // The level is printed one higher than getLevelNumber returns.
        String text = screen.getClass().getSimpleName() + ", level " + (GameConstants.getLevelNumber() + 1)
                + ", pack " + GameConstants.getPage() + ", time " + GameConstants.formatTime(LabyrinthLevel.elapsedSeconds);
        // The field is static, hence get(null). It is null until a session exists, and then no
        // ball is printed.
        GameSession session = (GameSession) field(GameSession.class, "instance").get(null);
        if (session != null) {
            for (Fixture body : session.getWorld().getBodies()) {
                // Every body of type TARGET_BALL adds its own entry, so several balls each print a
                // position.
                if (((UserData) body.getUserData()).getType() == CollisionType.TARGET_BALL)
                    text += ", ball " + body.getPosition().x + "," + body.getPosition().y;
            }
        }
        Fragment panel = activity.getFragmentManager().findFragmentByTag("");
        // Mode 1 is printed as pause, and any other mode as level complete.
        if (panel instanceof LevelOverlayDialog && panel.isVisible())
            text += ", panel " + (((LevelOverlayDialog) panel).getMode() == 1 ? "pause" : "level complete");
        return text;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
