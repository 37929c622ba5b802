/*
 * Holds the current level and pack in static fields shared by all screens, and formats times for
 * display.
 */
package app.labyrinth;

import java.util.Locale;

/**
 * The level being played, a 0-based index over all packs of 30 levels, and the pack being shown,
 * 1-based. The pack screen sets the pack; setting the level leaves it as it is.
 */
public class GameConstants {
    private static int currentLevel;
    /**
     * Packs are numbered from 1, so the first pack is current before any screen sets one.
     */
    private static int currentPack = 1;

    public static int getLevelNumber() {
        return currentLevel;
    }

    public static void setLevel(int level) {
        currentLevel = level;
    }

    public static int getPage() {
        return currentPack;
    }

    public static void setPage(int pack) {
        currentPack = pack;
    }

    /**
     * @return the seconds as minutes and seconds, e.g. 75 gives "01:15"
     */
    public static String formatTime(int seconds) {
        // Minutes do not wrap at an hour, so 3600 gives "60:00"; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
