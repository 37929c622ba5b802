/*
 * Plays the first two levels through GameSession and GameSession2 under Robolectric. Before each
 * test the session singleton is cleared, the level and timer are zeroed, and the goal, hole and
 * collide sounds get pool ids 1, 2 and 3, so played() shows which fired. The ball is steered with
 * accelerometer events and moved forward by ticking the engine by hand. Board drawing is checked
 * through the shadow canvas description.
 */
package app.labyrinth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.future.gameframework.impl.GameActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Levels 1 and 2 of levels.txt played through GameSession on the default 320 x 470 screen. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
    public static class PlayActivity extends GameActivity {
        public GameScreen getStartScreen() {
            // A screen with empty init and update, so only the test's ticks advance the game.
            return new GameScreen(this) {
                public void update() {}
                public void init() {}
            };
        }
    }

    private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final SoundPool pool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
    private SensorManager sensors;
    private PlayActivity a;
    private GameSession game;
    private GameSession2 engine;

    @Before
    public void start() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(sensor);
        a = Robolectric.buildActivity(PlayActivity.class).setup().get();
        // Clears the static singleton so getInstance builds a fresh session on level 0.
        ReflectionHelpers.setStaticField(GameSession.class, "instance", null);
        GameConstants.setLevel(0);
        // The timer is static and outlives each test, so it is reset here.
        LabyrinthLevel.elapsedSeconds = 0;
        // played() lists these ids: 1 goal, 2 hole, 3 collide.
        Assets.goalSound = new SoundEffect(pool, 1);
        Assets.holeSound = new SoundEffect(pool, 2);
        Assets.collideSound = new SoundEffect(pool, 3);
        game = GameSession.getInstance(a);
        engine = GameSession2.obtain(a);
        engine.mode = 2;
        engine.attach(game);
    }

    private void tilt(float x, float y) {
        // z is 0; x and y give the tilt the ball rolls under.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, y, 0}).build(), sensor);
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) engine.tick(a.getGraphics());
    }

    private Fixture ball() {
        for (Fixture f : game.getWorld().getBodies())
            if (((UserData) f.getUserData()).getType() == CollisionType.TARGET_BALL) return f;
        return null;
    }

    /** Where the board draws the ball's 13 px sprite. */
    private String drawnBall() {
        Vec2 p = ball().getPosition();
        // World units are px / 100 with y negated, and the 13 px sprite is centred by subtracting
        // 6.5. Position (1.5, -2) gives 143.5 and 193.5, which the casts truncate to (143, 193).
        return "ball scaled to 13 x 13 with filter true at (" + (int) (p.x * 100 - 6.5f) + "," + (int) (-p.y * 100 - 6.5f) + ")";
    }

    private String draw(BoardState camera) {
        Canvas canvas = a.getGraphics().getCanvas();
        // Cleared so the description covers only this draw.
        shadowOf(canvas).resetCanvasHistory();
        camera.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    /** Drops the ball from the design point (x, y), upright, and plays until a sound or the session's report. */
    private void drop(float x, float y) {
        // Design point to pixels, then to world units: divide by 100 and negate y.
        ball().getPosition().set(UnitConverter.scaleX(x) / 100, -UnitConverter.scaleY(y) / 100);
        ball().getLinearVelocity().set(0, 0);
        // Tilting 9.8 on y rolls the ball down the screen, toward larger design y.
        tilt(0, 9.8f);
        play(true);
    }

    private void play(boolean untilSound) {
        // At most 200 frames. Stops early on a finish or reset request, or, when untilSound is
        // set, once any sound has played.
        for (int n = 0; n < 200 && !game.finishRequested && !game.resetRequested; n++) {
            if (untilSound && !played().isEmpty()) return;
            frames(1);
        }
    }

    private String played() {
        String s = "";
        // Reads the shadow's private list of plays through reflection.
        List<ShadowSoundPool.Playback> list = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
        for (ShadowSoundPool.Playback p : list) s += p.soundId + " ";
        return s;
    }

    @Test
    public void levelLoadsItsDataAsBodiesWithImagesAndTheBoardDrawsThem() {
        String bodies = "";
        for (Fixture f : game.getWorld().getBodies()) {
            UserData d = (UserData) f.getUserData();
            bodies += d.getType().ordinal() + (d.getImage() == null ? " " : "i ");
        }
        // 9 walls (4 = POLYGON), 3 holes (1 = HOLES, 3 = COLLISION_HOLES), the ball (0), the target (2)
        assertEquals("4i 4i 4i 4i 4i 4i 4i 4i 4i 1i 3 1i 3 1i 3 0i 1i 2 ", bodies);
        // The ball's centre starts 15 design px right of and below (624, 72).
        assertEquals(UnitConverter.scaleX(624 + 15) / 100, ball().getPosition().x, 1e-4f);
        assertEquals(-UnitConverter.scaleY(72 + 15) / 100, ball().getPosition().y, 1e-4f);

        String drawn = draw(new BoardState(game.getWorld(), game.worldSize));
        // split yields one piece more than there are matches: 9 wood draws.
        assertEquals(10, drawn.split("drawable/wood at").length);
        assertTrue(drawn.contains("wood at (138.66667,123.375) with height=5.8749847 and width=174.22224"));
        // Four pieces, so 3 hole sprites.
        assertEquals(4, drawn.split("drawable/hole1 scaled to 15 x 15").length);
        assertTrue(drawn.contains(drawnBall()));
        assertTrue(drawn.contains("targethole scaled to 15 x 15"));
    }

    @Test
    public void tiltRollsTheBallWallsStopItAndSecondsCount() throws Exception {
        frames(1);
        int seconds = LabyrinthLevel.elapsedSeconds;
        // Sleeping just over a second lets the wall-clock counter step once between the two
        // frames.
        Thread.sleep(1001);
        frames(1);
        assertEquals(seconds + 1, LabyrinthLevel.elapsedSeconds);

        Vec2 p = ball().getPosition();
        // r is the ball radius in pixels: 15 design px, scaled on x.
        float x = p.x, r = UnitConverter.scaleX(15);
        tilt(0, 9.8f);
        // After 120 frames tilted down the ball rests on the wall at design y 336, with x
        // unchanged.
        frames(120);
        assertEquals(x, p.x, 1e-4f);
        // The centre stops one radius short of the wall; 0.005 world units is half a pixel.
        assertEquals(-(UnitConverter.scaleY(336) - r) / 100, p.y, 0.005f);
        tilt(-9.8f, 0);
        frames(120);
        // A negative x tilt rolls the ball right, onto the wall at design x 704.
        assertEquals((UnitConverter.scaleX(704) - r) / 100, p.x, 0.005f);
        assertEquals(-(UnitConverter.scaleY(336) - r) / 100, p.y, 0.005f);
    }

    @Test
    public void ballInAHoleAsksForAResetAndReloadLevelKeepsTheTime() {
        // Dropped over a hole, the hole sound (2) plays before the reset flag is set, so
        // play(false) keeps going until it is.
        drop(345, 400);
        assertFalse(game.resetRequested);
        play(false);
        assertTrue(game.resetRequested);
        assertEquals("2 ", played());
        LabyrinthLevel.elapsedSeconds = 7;
        PhysicsBody old = game.getWorld();
        // reloadLevel(true) builds a new world and clears the flag, while the 7 s remain and show
        // as 00:07.
        game.reloadLevel(true);
        assertNotSame(old, game.getWorld());
        assertFalse(game.resetRequested);
        assertEquals("00:07", game.getTimeText());
        assertEquals(-UnitConverter.scaleY(72 + 15) / 100, ball().getPosition().y, 1e-4f);
    }

    @Test
    public void ballInTheTargetSavesTheBestTimeFirstAndWhenFasterThenFinishes() {
        BoardState camera = new BoardState(game.getWorld(), game.worldSize);
        // Times 30, 40 and 20: the first is saved, 40 is slower so 30 stays, and 20 replaces it.
        int[] times = {30, 40, 20};
        int[] best = {30, 30, 20};
        for (int i = 0; i < 3; i++) {
            game.restartLevel(camera);
            LabyrinthLevel.elapsedSeconds = times[i];
            drop(113, 1010);
            // The goal sound (1) plays before finishRequested; the best time is saved only during
            // the frames that follow.
            assertEquals("1 ", played());
            assertFalse(game.finishRequested);
            assertEquals(i == 0 ? 0 : best[i - 1], LevelPrefs.getBestTime("0", a));
            play(false);
            assertTrue(game.finishRequested);
            assertEquals(best[i], LevelPrefs.getBestTime("0", a));
            // Cleared so the next round's played() sees only its own sound.
            shadowOf(pool).clearPlayed();
        }
    }

    @Test
    public void nextAndRestartLoadTheNextOrSameLevelAtTimeZeroAndTheCameraFollows() {
        BoardState camera = new BoardState(game.getWorld(), game.worldSize);
        LabyrinthLevel.elapsedSeconds = 12;
        // startNextLevel moves to level 1 and zeroes the timer; the ball starts 15 design px right
        // of x 496.
        game.startNextLevel(camera);
        assertEquals(1, GameConstants.getLevelNumber());
        assertEquals(0, LabyrinthLevel.elapsedSeconds);
        assertEquals(UnitConverter.scaleX(496 + 15) / 100, ball().getPosition().x, 1e-4f);
        // The same camera object draws the new world's ball.
        assertTrue(draw(camera).contains(drawnBall()));

        LabyrinthLevel.elapsedSeconds = 5;
        // The ball is moved away and the timer set, then restartLevel puts the ball back at the
        // start and zeroes the timer.
        ball().getPosition().set(1, -1);
        game.restartLevel(camera);
        assertEquals(1, GameConstants.getLevelNumber());
        assertEquals(0, LabyrinthLevel.elapsedSeconds);
        assertEquals(UnitConverter.scaleX(496 + 15) / 100, ball().getPosition().x, 1e-4f);
        assertTrue(draw(camera).contains(drawnBall()));
    }

    @Test
    public void collisionSoundPlaysOnlyWithSoundOnWhenTheBallLeavesAWallFast() {
        for (boolean on : new boolean[] {false, true}) {
            // Runs once with sound off, then once with it on.
            LevelPrefs.setMusicOn(a, on);
            game.restartLevel(new BoardState(game.getWorld(), game.worldSize));
            tilt(0, 9.8f);
            // Settling against the wall makes no sound.
            frames(120);
            assertEquals("", played());
            tilt(9.8f, 9.8f);
            frames(60);
            // The diagonal tilt makes only sound 3 play, one or more times, with sound on, and
            // nothing with sound off.
            assertTrue(played(), on ? played().matches("(3 )+") : played().isEmpty());
        }
    }
}
