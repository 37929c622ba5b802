/*
 * Checks the player's saved progress and the static level bookkeeping against the stored level
 * files. LevelPrefs reads and writes through a Robolectric application context, so each test
 * starts from empty storage. GameConstants keeps the current pack and level in static state that
 * is shared across tests. LevelData parses one level, chosen by its number string, into lists of
 * "x,y" strings. The last test builds every level that the pack screen can reach and checks that
 * each one is playable.
 */
package app.labyrinth;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelStateTest {
    /**
     * Robolectric gives every test method fresh storage behind this context, which is why the
     * defaults asserted first hold.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void prefsStartAtFirstLevelAndKeepProgress() {
        // Defaults on empty storage: index 0 unlocked, world 1, no best time (0), music on and the
        // "reviewok" flag unset.
        assertEquals(0, LevelPrefs.getUnlockedLevel(ctx));
        assertEquals(1, LevelPrefs.getWorld(ctx));
        assertEquals(0, LevelPrefs.getBestTime("5", ctx));
        assertTrue(LevelPrefs.getMusicOn(ctx));
        assertFalse(LevelPrefs.getBoolean(ctx, "reviewok"));

        LevelPrefs.setUnlockedLevel(ctx, 31);
        LevelPrefs.setWorld(ctx, 2);
        // Best times are keyed by the level string, so saving under "5" leaves "6" at its default
        // 0. The argument order here (ctx, time, key) differs from getBestTime(key, ctx).
        LevelPrefs.saveBestTime(ctx, 42, "5");
        LevelPrefs.setMusicOn(ctx, false);
        LevelPrefs.putInt(ctx, "pref", 3);
        assertEquals(31, LevelPrefs.getUnlockedLevel(ctx));
        assertEquals(2, LevelPrefs.getWorld(ctx));
        assertEquals(42, LevelPrefs.getBestTime("5", ctx));
        assertEquals(0, LevelPrefs.getBestTime("6", ctx));
        assertFalse(LevelPrefs.getMusicOn(ctx));
        assertEquals(3, LevelPrefs.getInt(ctx, "pref"));
    }

    @Test
    public void formatTimeShowsMinutesAndSecondsAndLevelKeepsPack() {
        // formatTime takes seconds and shows whole minutes and the remaining seconds, each padded
        // to two digits. Minutes are not capped at 59, so 3700 s gives 61 min 40 s, which is
        // "61:40".
        assertEquals("00:00", GameConstants.formatTime(0));
        assertEquals("01:15", GameConstants.formatTime(75));
        assertEquals("61:40", GameConstants.formatTime(3700));

        // The pack screen sets the pack; choosing a level in it must not move it.
        GameConstants.setPage(2);
        // Picking a global level index inside pack 2 must leave the stored page unchanged.
        GameConstants.setLevel(29);
        assertEquals(2, GameConstants.getPage());
        assertEquals(29, GameConstants.getLevelNumber());
    }

    @Test
    public void levelDataGivesDesignUnitsWithTheSharedBorder() {
        LevelData level = new LevelData(ctx, "1");
        // Positions and sizes pair up by index into the four border walls: top and bottom are 720
        // x 48, and the sides are 16 x 1184 starting at y 48. So 48 + 1184 ends at the bottom
        // wall's 1232, and 704 + 16 reaches 720.
        assertEquals(Arrays.asList("0,0", "0,1232", "0,48", "704,48"), level.getWallPositions());
        assertEquals(Arrays.asList("720,48", "720,48", "16,1184", "16,1184"), level.getWallSizes());
        assertEquals("16,336", level.getExtraWallPositions().get(0));
        assertEquals("176,16", level.getExtraWallSizes().get(0));
        assertEquals(5, level.getExtraWallSizes().size());
        assertEquals(Arrays.asList("328,448", "216,856", "176,360"), level.getHolePositions());
        assertEquals(Arrays.asList("96,1080"), level.getTargetPositions());
        assertEquals(Arrays.asList("624,72"), level.getBallPositions());
        // The border is the same for every level, so level "240" has the same wall sizes as level
        // "1".
        assertEquals(level.getWallSizes(), new LevelData(ctx, "240").getWallSizes());
    }

    @Test
    public void everyReachableLevelHasBallTargetAndWalls() {
        // Runs the level strings "1" to "240". The 30 per block matches the 30 rows in the
        // level-select list.
        for (int i = 1; i <= 8 * 30; i++) {
            LevelData level = new LevelData(ctx, "" + i);
            assertEquals("level " + i, 1, level.getBallPositions().size());
            assertEquals("level " + i, 1, level.getTargetPositions().size());
            assertFalse("level " + i, level.getExtraWallPositions().isEmpty());
            // Extra wall positions and sizes are read in pairs, so the two lists must stay the
            // same length.
            assertEquals("level " + i, level.getExtraWallPositions().size(), level.getExtraWallSizes().size());
            assertEquals("level " + i, 4, level.getWallSizes().size());
            assertFalse("level " + i, level.getHolePositions().isEmpty());
        }
    }
}
