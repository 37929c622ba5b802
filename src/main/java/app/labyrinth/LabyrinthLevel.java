package app.labyrinth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.future.labyrinth.R;

import java.util.ArrayList;

/**
 * One level board. The constructor turns level data into walls, sensors and balls in the physics
 * world. update() runs the seconds timer and, after a ball touches a hole or target sensor, the
 * sink animation.
 */
public class LabyrinthLevel implements GameListener {
    /** The sounds playSound plays; Assets holds what each sounds like. */
    private enum SoundEffect { GOAL_SOUND, HOLE_SOUND, COLLIDE_SOUND }
    // used to display time in seconds in game
    public static int elapsedSeconds = 0;
    /**
     * temporary vector for mapped positions
     */
    private static final Vec2 tmpPosition = new Vec2();
    // set when a new best time is saved
    public static boolean scoreChanged = false;
    /**
     * Set after the sink animation when the contact was with a COLLISION_HOLES sensor. reset()
     * clears it.
     */
    public boolean fellInHole;
    /**
     * Set by finish() once the best time has been saved for a COLLISION_TARGET contact.
     */
    public boolean finished;
    public PhysicsBody world;
    /**
     * Sensor body the ball last touched. It stays null until the first begin contact, and update()
     * reads it only after collisionDetected is set.
     */
    private Fixture targetBody;
    private long now;
    /**
     * Start of the current one-second window of the timer.
     */
    private long oldTime;
    /**
     * Set on contact with a COLLISION_HOLES sensor. goalReached is the counterpart for targets.
     */
    private boolean holeReached;
    // to be set if collision is detected
    private boolean collisionDetected;
    private boolean goalReached;
    /**
     * Step counter of the sink animation: 0-4 place the ball on the target, 5-10 shrink it, 11-15
     * move it down, and from 14 the body is destroyed. At 17 or more the flags are checked.
     */
    private int count;
    /**
     * Ball radius during the shrink steps.
     */
    private float size;
    // fixture reference of ball which is to be added
    private Fixture ball;
    private CoordinateMapper mapper;
    private Context context;

    /**
     * @param ctx     context
     * @param i       level number, used to load the level data
     * @param mapper  coordinate mapper object
     * @param world   physics engine
     */
    public LabyrinthLevel(Context ctx, int i, CoordinateMapper mapper, PhysicsBody world) {
        // initialize objects
        context = ctx;
        this.mapper = mapper;
        this.world = world;
        // create a new level
        final LevelData wallData = new LevelData(ctx, "" + i);
        // create objects and add to physics engine
        addWalls(wallData);
        addHoles(wallData);
        // With several ball entries, ball holds the last one created, and update() animates that
        // body.
        addBalls(wallData);
        addTargets(wallData);
        // reset all valued
        reset();
    }

    /**
     * reset all the values
     */
    private void reset() {
        // set start time to local time
        oldTime = System.currentTimeMillis();
        // set when the ball hits a hole or a goal
        collisionDetected = false;
        // set if goal is reached
        goalReached = false;
        // set if ball is in hole or not
        holeReached = false;
        // ball fell into a hole
        fellInHole = false;
        // goal reached
        finished = false;
        // reset step of the fall animation
        count = 0;
        // score changed
        scoreChanged = false;
    }

    /**
     * Advance the timer</br>
     * After a collision with a hole, pull the ball into it, shrink and remove it,
     * then finish the level or flag the fall
     */
    @Override
    public synchronized void update() {
        // start Timer again
        now = System.currentTimeMillis();
        // seconds is static, so reset() does not clear it. After more than 1000 ms one second is
        // added and the window restarts at the current time. With a 1030 ms gap, one second is
        // counted and the extra 30 ms are dropped.
        if (now - oldTime > 1000) {
            oldTime = System.currentTimeMillis();
            LabyrinthLevel.elapsedSeconds++;
        }


        // collision detected on begin contact
        if (collisionDetected) {

            // move ball to the center of hole
            if (count <= 4) {
                // One call can run several blocks, because count is raised before the later
                // checks. With count 4 the ball is placed and also shrunk in the same call.
                ball.getPosition().set(targetBody.getPosition());
                count++;
            }
            // ball is on top of -> center of hole
            // shrink ball slowly
            if (count < 11 && count > 4) {
                // Each shrink step reads the radius, destroys the ball and creates a static body
                // 10% smaller at the target position. Six steps (count 5-10) leave 0.9^6 ≈ 0.53 of
                // the radius.
                size = ((CircleShape) ball.getFixtureList().getShape()).getRadius();
                world.destroyBody(ball);
                size = (float) (size * .9);
                BodyDef bd = new BodyDef();
                bd.position = targetBody.getPosition();
                // A static body keeps the shrinking ball at the target instead of letting it roll.
                bd.type = BodyType.STATIC;
                FixtureDefinition fd = new FixtureDefinition();
                CircleShape cd = new CircleShape();
                // alter new size
                cd.setRadius(size);
                fd.shape = cd;
                ball = world.createBody(bd);
                // add back to world
                ball.createFixture(fd);
                Bitmap b = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.ball);
                // The new body gets its own TARGET_BALL user data and sprite, because these live
                // on the body and were lost with the destroyed one.
                attachSprite(CollisionType.TARGET_BALL, ball, b);

                count++;
            }
            // ball shrunk and still in hole
            if (count >= 11 && count <= 15) {
                // move ball slowly downwards
                Vec2 pos = ball.getPosition();
                // Lowers y by 0.1 per step while count is 11-15.
                pos.set(pos.x, pos.y - .1f);
                count++;
            }
            // remove ball from world
            if (count >= 14) {
                // Overlaps the last movement steps: the ball is destroyed once, at count 14.
                if (count == 14)
                    world.destroyBody(ball);
                count++;
            }
            // fall animation done

            if (count >= 17) {
                // goal reached
                if (goalReached) {
                    // save best time and finish the level
                    finish();
                }
                // Both flags can be set if the ball touched a hole and a target. Each one is
                // handled on its own.
                if (holeReached) {
                    // ball fell into a hole
                    fellInHole = true;
                }

            }
        }

    }

    /**
     * Add target holes to world
     *
     * @param et level data </br>
     *           target hole locations
     */
    private void addTargets(LevelData et) {
        // Target positions become a visible HOLES sensor plus a small COLLISION_TARGET circle,
        // which startContact treats as reaching the goal.
        ArrayList<String> holeLoc = et.getTargetPositions();
        // add hole position
        for (int j = 0; j < holeLoc.size(); j++) {
            PointF w = parsePoint(holeLoc.get(j), false);
            float x = w.x;
            float y = w.y;
            float width = 0;
            float height = 0;
            // detect screen size and set position according to screen size
            if (BoardDimens.height > 500 || BoardDimens.width > 500) {
                // tablet large
                width = UnitConverter.scaleX(21);
                height = UnitConverter.scaleY(21);
            } else {
                // mobile
                width = UnitConverter.scaleX(17);
                height = UnitConverter.scaleY(17);
            }
            // create hole
            Fixture hole = createGoalSensor(x, y, width, height);
            Bitmap b = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.targethole);
            // attach hole image to tag
            attachSprite(CollisionType.HOLES, hole, b);
            // add Targethole
            Fixture targetHole = createHoleSensor(x, y, width, height);
            // The tag is what startContact matches, so the goal check depends on COLLISION_TARGET.
            targetHole.setUserData(new UserData(CollisionType.COLLISION_TARGET));
        }
    }

    /**
     * @param s  -> string to split
     * @param hw "True" for sizes, which are halved </br>
     *           "False" for positions
     * @return position object containing x and y of split string
     */
    private PointF parsePoint(String s, boolean hw) {
        // Expects "x,y" with integer parts. A missing comma throws ArrayIndexOutOfBoundsException,
        // and non-integer text throws NumberFormatException. With hw the halving is integer
        // division before scaling, so "25,10" scales 12 and 5.
        String[] splt = s.split(",");
        float x, y;
        if (hw) {
            x = UnitConverter.scaleX(Integer.parseInt(splt[0]) / 2);
            y = UnitConverter.scaleY(Integer.parseInt(splt[1]) / 2);
        } else {
            x = UnitConverter.scaleX(Integer.parseInt(splt[0]));
            y = UnitConverter.scaleY(Integer.parseInt(splt[1]));
        }
        return new PointF(x, y);
    }

    /**
     * Add balls from arrayList
     *
     * @param et Level data
     */
    private void addBalls(LevelData et) {
        // add ball position
        ArrayList<String> ballLoc = et.getBallPositions();
        for (int j = 0; j < ballLoc.size(); j++) {
            PointF w = parsePoint(ballLoc.get(j), false);
            float x = w.x;
            float y = w.y;
            float radius = 0;
            float height = 0;
            // detect screen size and set position according to screen size
            if (BoardDimens.height > 500 || BoardDimens.width > 500) {
                // tablet large
                radius = UnitConverter.scaleX(19);
                height = UnitConverter.scaleY(19);
            } else {
                // mobile
                radius = UnitConverter.scaleX(15);
                height = UnitConverter.scaleY(15);
            }
            // create ball
            ball = createBall(x, y, radius, height);
            Bitmap b = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ball);
            // attach ball graphics to tag
            attachSprite(CollisionType.TARGET_BALL, ball, b);
        }
    }

    /**
     * Draw and add solid circle fixture to world
     */
    private Fixture createBall(float x, float y, float r, float g) {
        // The body is placed at the given point plus the size on each axis, then mapped to world
        // coordinates.
        BodyDef bd = new BodyDef();
        // Sleep is off so the engine keeps simulating the ball while it rests.
        bd.allowSleep = false;
        FixtureDefinition fd = new FixtureDefinition();
        bd.type = BodyType.DYNAMIC;

        // map screen position to world position
        mapper.screenToWorld(new Vec2(r + x, g + y), tmpPosition);

        // bd.position refers to the shared static tmpPosition, which the next screenToWorld call
        // overwrites. createBody must run before that.
        bd.position = tmpPosition;

        fd.density = 2.0f;
        fd.restitution = 0.25f;
        CircleShape cd = new CircleShape();

        // Screen sizes are divided by 100 for the world, so a scaled size of 15 gives radius 0.15.
        cd.setRadius(r / 100.0f);
        fd.shape = cd;
        Fixture ball = world.createBody(bd);

        ball.createFixture(fd);
        ball.setDamping(0.02f);

        return ball;
    }

    /**
     * Attach sprite image to associated fixture
     *
     * @param usr copy as usr data reference to fixture
     * @param f   tag
     * @param b   image
     */
    private void attachSprite(CollisionType usr, Fixture f, Bitmap b) {
        // The sprite is built from the body's fixture list, so callers attach it only after
        // createFixture.
        UserData userData = new UserData(usr);
        userData.setImage(SpriteFactory.createSprite(f.getFixtureList(), 0, b,
                context, mapper));
        // add userData to fixture
        f.setUserData(userData);
    }

    /**
     * Add set of polygonal walls from arrayList
     *
     * @param et level data
     */
    private void addWalls(LevelData et) {
        // Positions and sizes are matched by index. Extra walls are appended to both lists in the
        // same order. A size list shorter than the position list makes siz.get throw
        // IndexOutOfBoundsException.
        ArrayList<String> pos = et.getWallPositions();
        ArrayList<String> siz = et.getWallSizes();
        ArrayList<String> extraPos = et.getExtraWallPositions();
        ArrayList<String> extraSiz = et.getExtraWallSizes();
        pos.addAll(extraPos);
        siz.addAll(extraSiz);
        // add wall data of arrayList
        for (int i = 0; i < pos.size(); i++) {
            // create Wall from string
            PointF w = parsePoint(pos.get(i), false);
            // Sizes are halved, so each wall is placed at its point plus half its size and
            // setAsBox gets the halves divided by 100.
            PointF h = parsePoint(siz.get(i), true);
            float x = w.x;
            float y = w.y;
            float width = h.x;
            float height = h.y;
            // add to engine
            Fixture wall = createWall(x, y, width, height);
            // load wood image
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.wood);
            // Set UserData to polygon
            UserData wallData = new UserData(CollisionType.POLYGON);
            // Walls store the bitmap itself rather than a SpriteFactory sprite.
            wallData.setImage(bm);
            wall.setUserData(wallData);
        }
    }

    /**
     * Add holes the ball can fall into from arrayList
     *
     * @param et level data </br>
     *           hole positions
     */
    private void addHoles(LevelData et) {
        // Hole positions become a visible HOLES sensor plus a small COLLISION_HOLES circle, which
        // startContact treats as falling in.
        ArrayList<String> gpos = et.getHolePositions();
        // add goal position
        for (int j = 0; j < gpos.size(); j++) {
            PointF w = parsePoint(gpos.get(j), false);
            float x = w.x;
            float y = w.y;
            float width = 0;
            float height = 0;
            // detect screen size and set position according to screen size
            if (BoardDimens.height > 500 || BoardDimens.width > 500) {
                // tablet large
                width = UnitConverter.scaleX(21);
                height = UnitConverter.scaleY(21);
            } else {
                // mobile
                width = UnitConverter.scaleX(17);
                height = UnitConverter.scaleY(17);
            }

            // create goal
            Fixture goal = createGoalSensor(x, y, width, height);
            Bitmap b = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.hole1);
            // attach goal
            attachSprite(CollisionType.HOLES, goal, b);
            // Add Holes
            Fixture sensor = createHoleSensor(x, y, width, height);
            sensor.setUserData(new UserData(CollisionType.COLLISION_HOLES));
        }
    }

    /**
     * @param x      x-axis position
     * @param y      y-axis position
     * @param width  x-axis size
     * @param height y-axis size
     * @return small static circle fixture used for collision
     */
    private Fixture createHoleSensor(float x, float y, float width, float height) {
        BodyDef bd = new BodyDef();
        FixtureDefinition fd = new FixtureDefinition();
        bd.type = BodyType.STATIC;
        // map screen position to world position
        mapper.screenToWorld(new Vec2(width + x, height + y), tmpPosition);
        bd.position = tmpPosition;
        CircleShape ps = new CircleShape();
        // Fixed radius 0.11, independent of board size, unlike the visible sensor whose radius is
        // width / 100.
        ps.setRadius(0.11f);
        fd.shape = ps;
        // create Fixture
        Fixture holeSensor = world.createBody(bd);
        // add to world
        holeSensor.createFixture(fd);
        return holeSensor;
    }

    /**
     * Add goal sensors
     *
     * @param x      position
     * @param y      position
     * @param width  length
     * @param height    height
     * @return sensor
     */
    private Fixture createGoalSensor(float x, float y, float width, float height) {
        BodyDef bd = new BodyDef();
        FixtureDefinition fd = new FixtureDefinition();
        bd.type = BodyType.STATIC;
        // map screen position to world position
        mapper.screenToWorld(new Vec2(width + x, height + y), tmpPosition);
        bd.position = tmpPosition;
        CircleShape ps = new CircleShape();
        // radius scaled down by 100
        ps.setRadius(width / 100f);
        fd.shape = ps;
        // set flag to sensor
        fd.isSensor = true;
        // create Fixture
        Fixture goalSensor = world.createBody(bd);
        // add to world
        goalSensor.createFixture(fd);
        return goalSensor;
    }

    /**
     * @param x      x-axis position
     * @param y      y-axis position
     * @param width  x-axis size
     * @param height y-axis size
     * @return wall Fixture
     */
    private Fixture createWall(float x, float y, float width, float height) {
        BodyDef bd = new BodyDef();
        FixtureDefinition fd = new FixtureDefinition();
        bd.type = BodyType.STATIC;
        // map screen position to world position
        mapper.screenToWorld(new Vec2(width + x, height + y), tmpPosition);
        bd.position = tmpPosition;
        PolygonShape ps = new PolygonShape();
        // box sizes scaled down by 100
        ps.setAsBox(width / 100f, height / 100f);
        fd.shape = ps;
        // create Fixture
        Fixture wall = world.createBody(bd);
        // add to world
        wall.createFixture(fd);
        return wall;
    }

    /**
     * @param collisionEvent event type
     */
    @Override
    public void onContact(Channel collisionEvent) {
        // Begin and end contact are tested separately, so each event reaches at most one handler.
        if (collisionEvent instanceof BeginContactEvent) {
            startContact(collisionEvent);
        }
        if (collisionEvent instanceof EndContactEvent) {
            endCollision(collisionEvent);
        }
    }

    /**
     * @param collisionEvent event type
     */
    private void endCollision(Channel collisionEvent) {
        Fixture f1 = collisionEvent.getFixtureA().getBody();
        Fixture f2 = collisionEvent.getFixtureB().getBody();
        // Every body built here carries UserData. A body without it would make getType() throw
        // NullPointerException.
        UserData a = (UserData) f1.getUserData();
        UserData b = (UserData) f2.getUserData();

        if (collisionEvent instanceof EndContactEvent) {
            // ball leaves a wall
            if (a.getType() == CollisionType.POLYGON
                    && b.getType() == CollisionType.TARGET_BALL) {
                Vec2 velocity = f2.getLinearVelocity();
                // Casting truncates toward zero, so a component needs a magnitude of at least 4.0.
                // For example, 3.9 becomes 3 and plays no sound.
                int vx = (int) velocity.x;
                int vy = (int) velocity.y;
                if (vx >= 4 || vx <= -4 || vy >= 4 || vy <= -4) {
                    // play sound only if the ball is fast enough
                    playSound(SoundEffect.COLLIDE_SOUND);
                }
            }
        }
    }

    /**
     * Start contact
     *
     * @param collisionEvent event type
     */
    private void startContact(Channel collisionEvent) {
        // identify fixture from assigned UserData
        Fixture f1 = collisionEvent.getFixtureA().getBody();
        Fixture f2 = collisionEvent.getFixtureB().getBody();
        // set UserData to respective fixture objects
        UserData a = (UserData) f1.getUserData();
        UserData b = (UserData) f2.getUserData();
        // collision bet TARGET_HOLES and ball ---
        // set flags to play fall effects from levels
        if (b.getType() == CollisionType.COLLISION_HOLES
                && a.getType() == CollisionType.TARGET_BALL) {
            targetBody = f2;
            collisionDetected = true;
            holeReached = true;
            playSound(SoundEffect.HOLE_SOUND);
        }
        if (a.getType() == CollisionType.COLLISION_HOLES
                && b.getType() == CollisionType.TARGET_BALL) {
            targetBody = f1;
            collisionDetected = true;
            holeReached = true;
            playSound(SoundEffect.HOLE_SOUND);
        }
        // Collision between ball and goal ---- set flags to play goal effect
        if (a.getType() == CollisionType.TARGET_BALL
                && b.getType() == CollisionType.COLLISION_TARGET) {
            targetBody = f2;
            collisionDetected = true;
            goalReached = true;
            playSound(SoundEffect.GOAL_SOUND);
        }
        if (b.getType() == CollisionType.TARGET_BALL
                && a.getType() == CollisionType.COLLISION_TARGET) {
            targetBody = f1;
            collisionDetected = true;
            goalReached = true;
            playSound(SoundEffect.GOAL_SOUND);
        }
    }

    /**
     * play sound according to the param
     *
     * @param s Effect
     */
    private void playSound(SoundEffect s) {
        // Plays sounds only when the sound preference is on, always at volume 1.
        if (LevelPrefs.getMusicOn(context)) {
            switch (s) {
                case GOAL_SOUND:
                    Assets.goalSound.play(1f);
                    break;
                case HOLE_SOUND:
                    Assets.holeSound.play(1f);
                    break;
                case COLLIDE_SOUND:
                    Assets.collideSound.play(1f);
                    break;
            }
        }
    }

    private void finish() {
        // The best time is saved before finished is set.
        saveHighScore();
        // set finish level to true
        finished = true;
    }

    private void saveHighScore() {
        // A stored best time of 0 means none yet, so the first finish saves seconds. The second
        // check then compares against the value just saved and does not save again. For example,
        // stored 50 and seconds 42 skips the first branch and saves 42.
        if (LevelPrefs.getBestTime(""
                + GameConstants.getLevelNumber(), context) == 0) {
            LevelPrefs.saveBestTime(context, elapsedSeconds, ""
                    + GameConstants.getLevelNumber());
            scoreChanged = true;
        }

        // higher score save
        if (elapsedSeconds < LevelPrefs.getBestTime(""
                + GameConstants.getLevelNumber(), context)) {
            LevelPrefs.saveBestTime(context, elapsedSeconds, ""
                    + GameConstants.getLevelNumber());
            // update scoreBoard
            scoreChanged = true;
        }
    }

}
