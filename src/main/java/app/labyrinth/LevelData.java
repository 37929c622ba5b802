/*
 * Parses one level of the levels.txt asset into "x,y" coordinate strings. The constructor reads
 * the shared first line and the level's own line, splits walls into position and size lists and
 * other items into single positions. Every number is multiplied by UNIT, and each getter returns a
 * fresh copy so callers cannot change the parsed level.
 */
package app.labyrinth;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One level of the asset levels.txt. Its first line holds the border walls every level shares;
 * line n + 1 holds level n (1-based) as four fields split by ';': inner walls, holes, targets,
 * balls. A field lists items split by spaces; a wall is "x,y,w,h" (top left and full size), any
 * other item "x,y" (top left). The file counts in units of 8 design units of the 720 x 1280
 * layout; the getters give design units.
 */
public class LevelData {
    private static final int UNIT = 8;
    private final ArrayList<String> wallPositions = new ArrayList<String>();
    private final ArrayList<String> wallSizes = new ArrayList<String>();
    private final ArrayList<String> extraWallPositions = new ArrayList<String>();
    private final ArrayList<String> extraWallSizes = new ArrayList<String>();
    private final ArrayList<String> holePositions = new ArrayList<String>();
    private final ArrayList<String> targetPositions = new ArrayList<String>();
    private final ArrayList<String> ballPositions = new ArrayList<String>();

    /**
     * @param name level number, 1-based
     */
    public LevelData(Context context, String name) {
        String[] lines = readLines(context, Integer.parseInt(name) + 1);
        // The limit -1 keeps trailing empty fields, so a level with no targets or balls still
        // yields four fields, any of which may be empty.
        String[] fields = lines[1].split(";", -1);
        addWalls(lines[0], wallPositions, wallSizes);
        addWalls(fields[0], extraWallPositions, extraWallSizes);
        addPoints(fields[1], holePositions);
        addPoints(fields[2], targetPositions);
        addPoints(fields[3], ballPositions);
    }

    /**
     * @return the first line and line n
     */
    private static String[] readLines(Context context, int n) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open("levels.txt"), "UTF-8"))) {
            String first = in.readLine();
            String line = first;
            // After the first line, i runs from 1 to n - 1, reading n - 1 more lines and leaving
            // line n in line; for n = 1 the first line is returned twice.
            for (int i = 1; i < n; i++) {
                line = in.readLine();
            }
            return new String[] {first, line};
        } catch (IOException e) {
            throw new IllegalStateException("levels.txt unreadable", e);
        }
    }

    private static void addWalls(String field, ArrayList<String> pos, ArrayList<String> size) {
        for (String wall : items(field)) {
            String[] v = wall.split(",");
            pos.add(point(v[0], v[1]));
            // For example "0,0,90,2" adds position "0,0" and size "720,16".
            size.add(point(v[2], v[3]));
        }
    }

    private static void addPoints(String field, ArrayList<String> points) {
        for (String item : items(field)) {
            String[] v = item.split(",");
            points.add(point(v[0], v[1]));
        }
    }

    private static List<String> items(String field) {
        // An empty field would split into one empty item and fail parseInt, so it gives no items;
        // items must be separated by exactly one space.
        return field.isEmpty() ? new ArrayList<String>() : Arrays.asList(field.split(" "));
    }

    /**
     * @return the point in design units
     */
    private static String point(String x, String y) {
        // For example x 12 and y 5 give "96,40".
        return Integer.parseInt(x) * UNIT + "," + Integer.parseInt(y) * UNIT;
    }

    public ArrayList<String> getWallPositions() {
        // Returns a copy, so a caller editing the list leaves this level's data unchanged.
        return new ArrayList<String>(wallPositions);
    }

    public ArrayList<String> getWallSizes() {
        return new ArrayList<String>(wallSizes);
    }

    public ArrayList<String> getExtraWallPositions() {
        return new ArrayList<String>(extraWallPositions);
    }

    public ArrayList<String> getExtraWallSizes() {
        return new ArrayList<String>(extraWallSizes);
    }

    public ArrayList<String> getHolePositions() {
        return new ArrayList<String>(holePositions);
    }

    public ArrayList<String> getTargetPositions() {
        return new ArrayList<String>(targetPositions);
    }

    public ArrayList<String> getBallPositions() {
        return new ArrayList<String>(ballPositions);
    }
}
