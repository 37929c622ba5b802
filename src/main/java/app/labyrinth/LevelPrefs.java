/*
 * Reads and writes game progress in the private SharedPreferences file "labyrinth". Every setter
 * commits with apply, which updates the values in memory at once and writes them to disk in the
 * background, and every getter reads straight from the store, so a value is visible right after it
 * is set.
 */
package app.labyrinth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the game keeps between runs: the highest unlocked level index, the unlocked pack, the best
 * time of each level index (0 = none), the sound setting and plain values by key.
 */
public class LevelPrefs {
    private static final String UNLOCKED = "unlocked";
    private static final String WORLD = "world";
    private static final String MUSIC = "music";

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("labyrinth", Context.MODE_PRIVATE);
    }

    public static int getUnlockedLevel(Context ctx) {
        return getInt(ctx, UNLOCKED);
    }

    public static void setUnlockedLevel(Context ctx, int level) {
        putInt(ctx, UNLOCKED, level);
    }

    public static int getWorld(Context ctx) {
        // Pack 1 counts as unlocked when nothing is stored.
        return prefs(ctx).getInt(WORLD, 1);
    }

    public static void setWorld(Context ctx, int world) {
        putInt(ctx, WORLD, world);
    }

    /**
     * @param level the level index as text, the key of its time
     */
    public static int getBestTime(String level, Context ctx) {
        // Best times share the file with the fixed keys; a level index as text, e.g. "12", cannot
        // clash with "unlocked", "world" or "music".
        return getInt(ctx, level);
    }

    public static void saveBestTime(Context ctx, int seconds, String level) {
        putInt(ctx, level, seconds);
    }

    public static boolean getMusicOn(Context ctx) {
        // Sound is on until the player turns it off.
        return prefs(ctx).getBoolean(MUSIC, true);
    }

    public static void setMusicOn(Context ctx, boolean on) {
        putBoolean(ctx, MUSIC, on);
    }

    public static int getInt(Context ctx, String key) {
        // Missing keys read as 0, so a level with no saved time reads 0 and the unlocked index
        // starts at 0.
        return prefs(ctx).getInt(key, 0);
    }

    public static void putInt(Context ctx, String key, int value) {
        prefs(ctx).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context ctx, String key) {
        return prefs(ctx).getBoolean(key, false);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }
}
