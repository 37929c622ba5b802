package app.labyrinth;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One level of the asset levels.txt, where line n holds level n (1-based) as five fields split by
 * ';': walls (the border), extra walls (the inner ones), holes, targets, balls. A field lists
 * items split by spaces; a wall is "x,y,w,h" (top left and full size), any other item "x,y" (top
 * left). All are design units of the 720 x 1280 layout.
 */
public class LevelData {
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
        String[] fields = readLine(context, Integer.parseInt(name)).split(";", -1);
        addWalls(fields[0], wallPositions, wallSizes);
        addWalls(fields[1], extraWallPositions, extraWallSizes);
        holePositions.addAll(items(fields[2]));
        targetPositions.addAll(items(fields[3]));
        ballPositions.addAll(items(fields[4]));
    }

    private static String readLine(Context context, int n) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open("levels.txt"), "UTF-8"))) {
            String line = null;
            for (int i = 0; i < n; i++) {
                line = in.readLine();
            }
            return line;
        } catch (IOException e) {
            throw new IllegalStateException("levels.txt unreadable", e);
        }
    }

    private static void addWalls(String field, ArrayList<String> pos, ArrayList<String> size) {
        for (String wall : items(field)) {
            String[] v = wall.split(",");
            pos.add(v[0] + "," + v[1]);
            size.add(v[2] + "," + v[3]);
        }
    }

    private static List<String> items(String field) {
        return field.isEmpty() ? new ArrayList<String>() : Arrays.asList(field.split(" "));
    }

    public ArrayList<String> getWallPositions() {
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
