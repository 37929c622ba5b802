/*
 * Robolectric tests that drive GameActivity through a recording screen whose hooks append text to
 * a log, so lifecycle order and the 16 ms loop read as strings. Time is advanced with the main
 * looper's idleFor. Touches are sent into the game view, and a sensor event is fed to check the
 * accelerometer. Other tests load an image, a button and a sprite sheet through Renderer and
 * compare the shadow canvas description. The rest check UnitConverter against the framebuffer size
 * and load a sound asset.
 */
package app.labyrinth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.future.gameframework.impl.GameActivity;
import com.future.labyrinth.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class GameFrameworkTest {
    /**
     * Keeps the start screen so the tests can read its log.
     */
    public static class TestActivity extends GameActivity {
        TestScreen first;

        public GameScreen getStartScreen() {
            return first = new TestScreen(this);
        }
    }

    static class TestScreen extends GameScreen {
        /**
         * init logs "i" and update logs "u ", so each frame adds "iu ".
         */
        String log = "";
        ArrayList<TouchEvent> events = new ArrayList<TouchEvent>();

        TestScreen(GameActivity a) {
            super(a);
        }

        public void init() { log += "i"; }
        public void update() { log += "u "; }
        protected void onInputEvent(TouchEvent e) { events.add(e); }
        public void onResume() { log += "resume "; }
        public void onPause() { log += "pause "; }
        public void onStart() { log += "start "; }
        public void onStop() { log += "stop "; }
        public void onBackPressed() { log += "back "; }
    }

    /**
     * setup runs create, start and resume, so the first frame is already queued when start()
     * returns.
     */
    private final ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class);

    private TestActivity start() {
        return controller.setup().get();
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Image button(Renderer r) {
        return r.loadButton("play_f.png", "play_n.png", R.drawable.play_f, R.drawable.play_n, ImageFormat.PixelFormat.RGB565);
    }

    @Test
    public void loopGivesTheScreenAFrameEvery16msWhileNotPaused() {
        TestActivity a = start();
        TestScreen s = a.first;
        // Drops the "start pause " left by setup, leaving only frames.
        s.log = "";
        // 48 ms of looper time runs exactly three 16 ms frames.
        idle(48);
        assertEquals("iu iu iu ", s.log);
        a.pauseGame();
        // The frame still queued runs but returns at once, so nothing is logged and no frame is
        // reposted.
        idle(100);
        assertEquals("iu iu iu ", s.log);
        a.dismissOverlay();
        // dismissOverlay queues a fresh frame 16 ms ahead, which adds one "iu ".
        idle(16);
        assertEquals("iu iu iu iu ", s.log);
    }

    @Test
    public void lifecycleAndSetScreenReachTheScreenHooks() {
        TestActivity a = start();
        TestScreen s = a.first;
        // After setup's "start pause ", this adds "resume stop start pause ": the activity's pause
        // reaches onResume and its resume reaches onPause.
        controller.pause().stop().start().resume();
        a.onBackPressed();
        TestScreen next = new TestScreen(a);
        // Adds "start " to the old screen's log and "pause " to the new one's.
        a.setScreen(next);
        assertEquals("start pause resume stop start pause back start ", s.log);
        assertEquals("pause ", next.log);
        s.log = "";
        // The loop started by the last resume now drives next, so s logs nothing and next gets one
        // "iu ".
        idle(16);
        assertEquals("", s.log);
        assertEquals("pause iu ", next.log);
        // onBackPressed only forwards to the screen, so the activity is not finishing.
        assertFalse(a.isFinishing());
    }

    private static void touch(TestActivity a, int action, int x, int y) {
        a.getGameView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void touchesReachButtonsInsideTheirBoundsAndInputEventsOnce() {
        TestActivity a = start();
        TestScreen s = a.first;
        // The button is 100 x 100 (see the image test) and placed at (50, 50), so (60, 60) falls
        // inside it and (20, 20) outside.
        Image button = button(a.getGraphics());
        button.setX(50);
        button.setY(50);
        s.addListener(button);
        // A miss leaves the initial bitmap, even after two frames.
        touch(a, MotionEvent.ACTION_DOWN, 20, 20);
        idle(32);
        assertSame(button.initialState, button.bitmap);
        touch(a, MotionEvent.ACTION_DOWN, 60, 60);
        idle(16);
        // A down inside swaps in the pressed bitmap.
        assertSame(button.state, button.bitmap);
        touch(a, MotionEvent.ACTION_UP, 60, 60);
        idle(16);
        assertSame(button.initialState, button.bitmap);
        // Three touches give three events, each delivered once across all the frames. Both downs
        // arrive as the same reused TouchEvent object, while the up is a separate one of type 1.
        assertEquals(3, s.events.size());
        assertSame(s.events.get(0), s.events.get(1));
        assertNotSame(s.events.get(1), s.events.get(2));
        assertEquals(1, s.events.get(2).type);
        // POINTER_UP adds no event and leaves the button released.
        touch(a, MotionEvent.ACTION_POINTER_UP, 60, 60);
        idle(16);
        assertSame(button.initialState, button.bitmap);
        assertEquals(3, s.events.size());

        // With a gesture detector registered, a down still presses the button but no longer
        // reaches onInputEvent.
        s.registerGestureDetector(new GestureDetector(a, new GestureDetector.SimpleOnGestureListener()));
        touch(a, MotionEvent.ACTION_DOWN, 60, 60);
        idle(16);
        assertSame(button.state, button.bitmap);
        assertEquals(3, s.events.size());
    }

    @Test
    public void accelerometerReadingReachesGetXAndGetY() {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager m = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(m).addSensor(sensor);
        TestActivity a = start();
        shadowOf(m).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {1.5f, -2f, 9.8f}).build(), sensor);
        // The event's x and y reach getX and getY unchanged; delta 0 demands exact equality.
        assertEquals(1.5f, a.getAccelerometer().getX(), 0f);
        assertEquals(-2f, a.getAccelerometer().getY(), 0f);
    }

    @Test
    public void imagesHaveTheDrawablesSizeButtonsPressAndSheetsTakeTurns() {
        Renderer r = start().getGraphics();
        Image image = r.loadImage(R.drawable.play_n);
        Image button = button(r);
        SpriteSheet sheet = r.loadSpriteSheet("animationball.png", R.drawable.animation);
        // The strip is 360 x 90, which gives four 90 px frames.
        assertEquals(100, image.bitmap.getWidth());
        assertEquals(100, button.bitmap.getHeight());
        assertEquals(360, sheet.bitmap.getWidth());
        assertEquals(90, sheet.bitmap.getHeight());
        // A plain image's pressed state is its initial bitmap, while a button has a separate one.
        assertSame(image.initialState, image.state);
        assertNotSame(button.initialState, button.state);

        // Pressing then releasing draws play_f, then play_n.
        button.onTouchDown();
        r.drawImage(button);
        button.onTouchUp();
        r.drawImage(button);
        String drawn = "Bitmap for resource:com.future.labyrinth:drawable/";
        String expected = drawn + "play_f at (0.0,0.0) with height=100.0 and width=100.0\n"
                + drawn + "play_n at (0.0,0.0) with height=100.0 and width=100.0";
        // Five draws cycle through four frames: i % 4 traces nextFrame's wrap, so the fifth draw
        // takes Rect(0, 0 - 90, 90) again.
        for (int i = 0; i < 5; i++) {
            r.drawImage(sheet);
            expected += "\n" + drawn + "animation at (0.0,0.0) with height=90.0 and width=90.0 taken from Rect("
                    + i % 4 * 90 + ", 0 - " + (i % 4 + 1) * 90 + ", 90)";
        }
        // endsWith skips whatever the canvas drew before these calls.
        assertTrue(shadowOf(r.getCanvas()).getDescription().endsWith(expected));
    }

    @Test
    public void unitConverterMapsTheDesignLayoutOntoTheFramebuffer() {
        TestActivity a = start();
        Rect frame = a.getGraphics().getViewport();
        // The framebuffer matches the display size in pixels.
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, frame.width());
        assertEquals(a.getResources().getDisplayMetrics().heightPixels, frame.height());
        // The design extremes 720 and 1280 map onto the full framebuffer width and height.
        assertEquals(frame.width(), UnitConverter.scaleX(720), 1e-3f);
        assertEquals(frame.height(), UnitConverter.scaleY(1280), 1e-3f);
        assertEquals(frame.width(), UnitConverter.screenWidth(), 0f);
        assertEquals(frame.height(), UnitConverter.screenHeight(), 0f);
        // scale uses the smaller of the two factors.
        assertEquals(Math.min(frame.width() / 720f, frame.height() / 1280f) * 100, UnitConverter.scale(100), 1e-3f);
    }

    @Test
    public void audioLoadsAnAssetSound() {
        Audio audio = start().getAudio();
        // An existing asset loads and plays, while a missing one throws an unchecked exception.
        audio.loadSound("ball_collides.ogg").play(1f);
        try {
            audio.loadSound("none.ogg");
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
