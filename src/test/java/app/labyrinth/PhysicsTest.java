/*
 * Drives the physics engine directly, without Android. PhysicsBody is the world: it creates bodies
 * (returned as Fixture), steps them at 1/60 s and reports contacts to an owner Entity. The tests
 * cover bouncing, damping, a fast ball meeting a thin wall, sensor and solid contacts, and body
 * removal. They also check the lower-level pieces: ContactManifold separation and normals,
 * VectorArrayCache sharing, and BodySnapshot copying.
 */
package app.labyrinth;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PhysicsTest {

    /**
     * Creates the body from the BodyDef first and then attaches one shape through a
     * FixtureDefinition. Restitution 0 means no bounce. A sensor reports contacts without
     * blocking.
     */
    private static Fixture add(PhysicsBody w, BodyType type, float x, float y, Shape shape,
            float restitution, boolean sensor) {
        BodyDef bd = new BodyDef();
        bd.type = type;
        bd.position = new Vec2(x, y);
        FixtureDefinition fd = new FixtureDefinition();
        fd.shape = shape;
        fd.restitution = restitution;
        fd.isSensor = sensor;
        Fixture f = w.createBody(bd);
        f.createFixture(fd);
        return f;
    }

    private static CircleShape circle(float r) {
        CircleShape s = new CircleShape();
        s.setRadius(r);
        return s;
    }

    private static PolygonShape box(float hw, float hh) {
        PolygonShape s = new PolygonShape();
        s.setAsBox(hw, hh);
        return s;
    }

    /**
     * Fixed 1/60 s steps, so 60 frames is one simulated second.
     */
    private static void run(PhysicsBody w, int frames) {
        for (int i = 0; i < frames; i++) {
            w.step(1 / 60f);
        }
    }

    @Test
    public void ballBouncesLessEachTimeThenRestsOnBoxAndDampingSlowsIt() {
        PhysicsBody w = new PhysicsBody(new Vec2(0, -10));
        // Box half-height 0.1 puts the top of the floor at y 0.1.
        add(w, BodyType.STATIC, 0, 0, box(2, 0.1f), 0, false);
        Fixture ball = add(w, BodyType.DYNAMIC, 0, 2, circle(0.15f), 0.25f, false);
        List<Float> bounces = new ArrayList<>();
        float last = 0;
        for (int i = 0; i < 300; i++) {
            w.step(1 / 60f);
            float vy = ball.getLinearVelocity().y;
            // A bounce is counted when vy turns from negative to positive, and the upward speed
            // just after the turn is recorded.
            if (last < 0 && vy > 0) {
                bounces.add(vy);
            }
            last = vy;
        }
        // With restitution 0.25, exactly two bounces show within 5 s (300 frames), and each
        // rebound is well under half the one before.
        assertEquals(2, bounces.size());
        assertTrue(bounces.get(0) > 1 && bounces.get(1) < bounces.get(0) / 2);
        // At rest the ball's centre sits at 0.1 for the floor top plus 0.15 for its radius, which
        // is 0.25.
        assertEquals(0.25f, ball.getPosition().y, 0.001f);
        assertEquals(0, ball.getLinearVelocity().y, 0.001f);

        PhysicsBody free = new PhysicsBody(new Vec2());
        Fixture rolling = add(free, BodyType.DYNAMIC, 0, 0, circle(0.15f), 0, false);
        // With damping 1 and no gravity, a speed of 1 decays to about 0.37 after one second, close
        // to e^-1.
        rolling.setDamping(1);
        rolling.getLinearVelocity().set(1, 0);
        run(free, 60);
        assertEquals(0.37f, rolling.getLinearVelocity().x, 0.01f);
    }

    @Test
    public void strongestTiltRollsBallSidewaysAgainstThinWallWithoutPassingIt() {
        // Sideways gravity of 120 stands in for the strongest tilt.
        PhysicsBody w = new PhysicsBody(new Vec2(120, 0));
        add(w, BodyType.STATIC, 150, 0, box(0.05f, 5), 0, false);
        Fixture ball = add(w, BodyType.DYNAMIC, 0, 0, circle(0.15f), 0, false);
        run(w, 120);
        // Without the wall, 2 s at 120 would carry the ball about 240 units, and near x 150 it
        // moves over 3 units per frame against a wall 0.1 thick. It must still stop at 150 - 0.05
        // - 0.15 = 149.8, touching the near face.
        assertEquals(149.8f, ball.getPosition().x, 0.001f);
        // Gravity acts only along x, so y must stay exactly 0.
        assertEquals(0, ball.getPosition().y, 0);
    }

    @Test
    public void sensorLetsBallThroughAndSolidCircleStopsItBothReportedToOwner() {
        // The same scene runs twice, first with the target as a sensor and then as a solid circle.
        for (boolean sensor : new boolean[] {true, false}) {
            PhysicsBody w = new PhysicsBody(new Vec2(0, -10));
            List<Channel> events = new ArrayList<>();
            w.setOwner(new Entity() {
                @Override
                public void handleEvent(Channel channel) {
                    events.add(channel);
                }
            });
            // Target radius 0.11 at the origin, with the ball (radius 0.15) dropped from y 1 onto
            // it.
            Fixture target = add(w, BodyType.STATIC, 0, 0, circle(0.11f), 0, sensor);
            Fixture ball = add(w, BodyType.DYNAMIC, 0, 1, circle(0.15f), 0, false);
            run(w, 60);
            if (sensor) {
                // A sensor does not stop the ball: after one second of free fall from y 1 it is
                // near -4.
                assertTrue(ball.getPosition().y < -3);
            } else {
                // The solid target holds the ball at 0.11 + 0.15 = 0.26, and so far only the begin
                // contact has been reported.
                assertEquals(0.26f, ball.getPosition().y, 0.001f);
                assertEquals(1, events.size());
                // Reversing gravity lifts the ball away, which produces the end contact.
                w.setGravity(new Vec2(0, 10));
                run(w, 60);
            }
            assertEquals(2, events.size());
            assertTrue(events.get(0) instanceof BeginContactEvent);
            assertTrue(events.get(1) instanceof EndContactEvent);
            for (Channel c : events) {
                // getBody() on each side maps back to the Fixture returned by add, with the target
                // as A and the ball as B.
                assertSame(target, c.getFixtureA().getBody());
                assertSame(ball, c.getFixtureB().getBody());
            }
        }
    }

    @Test
    public void destroyedBodyNoLongerCollidesAndDestroyingItAgainChangesNothing() {
        PhysicsBody w = new PhysicsBody(new Vec2(0, -10));
        Fixture floor = add(w, BodyType.STATIC, 0, 0, box(2, 0.1f), 0, false);
        Fixture ball = add(w, BodyType.DYNAMIC, 0, 1, circle(0.15f), 0, false);
        run(w, 60);
        w.destroyBody(floor);
        // The second destroy of the same body must leave the world unchanged, holding only the
        // ball.
        w.destroyBody(floor);
        assertEquals(Arrays.asList(ball), w.getBodies());
        run(w, 30);
        // The ball rested at 0.25; with the floor gone, half a second of fall at 10 drops it about
        // 1.25, to roughly -1.
        assertTrue(ball.getPosition().y < -0.5f);
    }

    @Test
    public void createBodyCopiesThePositionGiven() {
        BodyDef bd = new BodyDef();
        bd.position = new Vec2(1, 2);
        Fixture f = new PhysicsBody(new Vec2()).createBody(bd);
        // Moving the BodyDef's vector after creation must not move the body, so createBody keeps
        // its own copy.
        bd.position.set(5, 5);
        assertEquals(1, f.getPosition().x, 0);
        assertEquals(2, f.getPosition().y, 0);
    }

    @Test
    public void manifoldSeparationForCirclesAndBothFaces() {
        ContactManifold m = new ContactManifold();
        ContactInput in = new ContactInput();
        in.vertices = new Vec2[] {new Vec2()};
        in.count = 1;
        in.radiusA = 1;
        in.radiusB = 1.5f;
        Bounds a = new Bounds();
        Bounds b = new Bounds();
        // The circles' centres are 3 apart and their radii add to 2.5, so the separation is 0.5.
        b.position.set(0, 3);
        m.collide(in, a, b, 0);
        assertEquals(0.5f, m.separation, 1e-6f);
        in.radiusA = 0;
        in.radiusB = 0;
        // With zero radii and a face at y 1 on A, B's vertex at world y 3 lies 2 above it along
        // +y.
        in.type = ContactInput.Type.FACE_A;
        in.localPointA.set(0, 1);
        in.localPointB.set(0, 1);
        m.collide(in, a, b, 0);
        assertEquals(2, m.separation, 1e-6f);
        assertEquals(1, m.normal.y, 1e-6f);
        in.type = ContactInput.Type.FACE_B;
        // On FACE_B, the face point (0,-1) in B's frame sits at y 2, again 2 from the origin, and
        // the normal is still reported as +y.
        in.localPointA.set(0, -1);
        in.localPointB.set(0, -1);
        m.collide(in, a, b, 0);
        assertEquals(2, m.separation, 1e-6f);
        assertEquals(1, m.normal.y, 1e-6f);
    }

    @Test
    public void cacheSharesOneArrayPerLengthAndSnapshotKeepsItsOwnVectors() {
        VectorArrayCache cache = new VectorArrayCache();
        // The same length returns the same shared array, and a new length gets an array of that
        // length.
        assertSame(cache.getVectors(2), cache.getVectors(2));
        assertEquals(3, cache.getVectors(3).length);

        BodySnapshot from = new BodySnapshot();
        BodySnapshot to = new BodySnapshot();
        from.position.set(1, 2);
        from.orientation.sin = 1;
        from.angle = 3;
        // Keeps the original vector so the test can check that copyFrom writes values into it
        // rather than sharing from's vector.
        Vec2 own = to.position;
        to.copyFrom(from);
        // Changing the source after the copy must not reach the target.
        from.position.set(9, 9);
        assertSame(own, to.position);
        assertEquals(1, to.position.x, 0);
        assertEquals(1, to.orientation.sin, 0);
        assertEquals(3, to.angle, 0);
    }
}
