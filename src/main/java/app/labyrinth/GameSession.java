/*
 * Singleton entity that owns the current labyrinth level and its physics body, and is ticked by
 * the engine. Each update advances the level, turns the level's finished and fellInHole flags into
 * finishRequested and resetRequested for the play screen, and sets world gravity from
 * accelerometer tilt. initLevel rebuilds the body and level from the stored level number;
 * startNextLevel, reloadLevel and restartLevel all go through it and then set the shared static
 * elapsedSeconds. Because a new world is built each time, a camera must be reattached afterwards.
 */
package app.labyrinth;

import android.content.Context;

import com.future.gameframework.impl.GameActivity;

public class GameSession extends Entity {


    public boolean finishRequested; // if true, the session needs to be finalized
    public boolean resetRequested;

    /**
     * Created once by getInstance with the first context passed; later contexts are ignored.
     */
    private static GameSession instance;

    private Context context;
    private Accelerometer accelerometer;

    /**
     * Reused by every update and passed to setGravity, rather than allocating a vector per frame.
     */
    private static final Vec2 gravity = new Vec2();

    private int savedTime;

    private LabyrinthLevel level;


    private GameSession(Context context) {
        this.context = context;
        initLevel();
    }

    private void initLevel() {
        // A fresh body on each call, so the new level and the owner link refer to it and the
        // previous level and world are replaced.
        body = new PhysicsBody(new Vec2(0, 0));
        // Loads the stored number plus one, so a stored 0 loads level 1.
        level = new LabyrinthLevel(context, GameConstants
                .getLevelNumber() + 1, worldSize, body);
        // The context must be a GameActivity, or this cast throws.
        accelerometer = ((GameActivity) context).getAccelerometer();

        // Clears both flags so requests raised by the replaced level do not carry over.
        resetRequested = false;
        finishRequested = false;
        body.setOwner(this);
    }

    public static GameSession getInstance(Context context) {
        if (instance == null) {
            instance = new GameSession(context);
        }
        return instance;
    }

    public PhysicsBody getWorld() {
        return level.world;
    }

    @Override
    protected void update() {

        level.update();

        // Moves the one-shot flag from the level to the session; PlayScreen.init clears
        // finishRequested after acting on it.
        if (level.finished) {
            level.finished = false;
            finishRequested = true;
        }

        if (level.fellInHole) {
            level.fellInHole = false;
            resetRequested = true;
        }
        // Tilt maps to gravity with the sign inverted and a factor of 8: an accelerometer x of 1
        // gives scale(-8) on x.
        gravity.set(UnitConverter.scale(accelerometer.getX() *
                        -8),
                UnitConverter.scale(accelerometer.getY() * -8));
        level.world.setGravity(gravity);
    }

    @Override
    protected boolean isPaused() {
        return false;
    }

    @Override
    protected boolean isFinished() {
        return false;
    }

    @Override
    public void handleEvent(Channel channel) {
        level.onContact(channel);
        super.handleEvent(channel);
    }

    public String getTimeText() {
        return GameConstants.formatTime(LabyrinthLevel
                .elapsedSeconds);
    }

    public void startNextLevel(BoardState camera) {
        int level = GameConstants.getLevelNumber();

        // Advances the stored number with wraparound: 219 becomes 220, while 220 or more becomes
        // 1.
        if (level >= 220) {
            level = 0;
        }
        GameConstants.setLevel(level + 1);

        initLevel();
        // reset time
        LabyrinthLevel.elapsedSeconds = 0;
        // The camera must follow the world that initLevel just created.
        camera.attachBody(this.level.world);

    }

    // Reloads the current level, keeping the elapsed time when keepTime is true.
    public void reloadLevel(boolean keepTime) {

        // Time is captured before initLevel and written back after it, so the counter ends at the
        // saved value whatever the new level does to it, or at 0 when keepTime is false.
        if (keepTime) {
            savedTime = LabyrinthLevel.elapsedSeconds;
        }
        else {
            savedTime = 0;
        }
        // No camera is attached here; PlayScreen.init reattaches it after calling this.
        initLevel();
        LabyrinthLevel.elapsedSeconds = savedTime;
    }

    public void restartLevel(BoardState camera) {
        initLevel();
        // reset time
        LabyrinthLevel.elapsedSeconds = 0;
        camera.attachBody(this.level.world);

    }


}
