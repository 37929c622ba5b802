/*
 * Integrates circle bodies in small sub-steps, resolves each against the non-dynamic bodies, and
 * tracks contacts in doubly linked lists. step picks the sub-step count, and move integrates one
 * body and tests it against every non-dynamic body through touch. touch calls collide to fill the
 * shared manifold, creates or destroys Contact records, then pushes and bounces the body. Each
 * contact sits in the world's list and, through one ContactEdge each, in both bodies' lists.
 */
package app.labyrinth;

import java.util.ArrayList;
import java.util.List;

/**
 * The physics world. step(dt) moves the DYNAMIC bodies (circles) under gravity and damping, in
 * sub-steps short enough that none passes through a wall, pushes them out of the other bodies
 * (circles and axis-aligned boxes) and bounces them with restitution; sensors never push. When a
 * pair starts or stops touching, the owner's handleEvent gets a BeginContactEvent or an
 * EndContactEvent with the other body as fixture A and the dynamic one as fixture B.
 */
public class PhysicsBody {

	/**
	 * Longest move of a body in one sub-step: half of a 0.1 thick wall.
	 */
	private static final float MAX_MOVE = 0.05f;
	/**
	 * Pairs closer than this count as touching, so a body at rest keeps its contact.
	 */
	private static final float SLOP = 0.005f;
	/**
	 * Slower impacts do not bounce, so a body comes to rest.
	 */
	private static final float BOUNCE_SPEED = 1f;

	/**
	 * Copied on set, so later changes to the caller's vector do not reach the world.
	 */
	private final Vec2 gravity = new Vec2();
	private final ArrayList<Fixture> bodies = new ArrayList<Fixture>();
	/**
	 * input and manifold are shared scratch objects: every collide overwrites them, so their
	 * contents hold only for the pair just tested.
	 */
	private final ContactInput input = new ContactInput();
	private final ContactManifold manifold = new ContactManifold();
	/**
	 * The touching pairs, linked through Contact.prev and next.
	 */
	private Contact contactList;
	private Entity owner;

	public PhysicsBody(Vec2 gravity) {
		this.gravity.set(gravity);
		// The single vertex is set once and reused by every collide call.
		input.vertices = new Vec2[] {new Vec2()};
		input.count = 1;
	}

	public void setGravity(Vec2 gravity) {
		this.gravity.set(gravity);
	}

	public void setOwner(Entity owner) {
		this.owner = owner;
	}

	/**
	 * The body gets its own copy of def.position.
	 */
	public Fixture createBody(BodyDef def) {
		Fixture body = new Fixture(def);
		bodies.add(body);
		return body;
	}

	/**
	 * Removes the body and its contacts; a body not in the world is left alone.
	 */
	public void destroyBody(Fixture body) {
		if (!bodies.remove(body)) {
			return;
		}
		// destroyContact unlinks the head edge, so the loop ends when the list is empty. Contacts
		// removed here send no EndContactEvent.
		while (body.contactList != null) {
			destroyContact(body.contactList.contact);
		}
	}

	public List<Fixture> getBodies() {
		return bodies;
	}

	/**
	 * Advances the world by dt seconds.
	 */
	public void step(float dt) {
		float travel = 0;
		// The most speed gravity can add during dt.
		float gain = (float) Math.hypot(gravity.x, gravity.y) * dt;
		for (Fixture b : bodies) {
			if (b.type == BodyType.DYNAMIC) {
				// An upper bound on how far the body can move in dt. Example: speed 3, gravity 10
				// and dt 0.02 give (3 + 0.2) * 0.02 = 0.064.
				travel = Math.max(travel, ((float) Math.hypot(b.velocity.x, b.velocity.y) + gain) * dt);
			}
		}
		// For that example, 0.064 / 0.05 = 1.28 rounds up to 2 sub-steps of 0.01 s. With no
		// dynamic bodies, travel is 0 and one empty pass runs.
		int n = Math.max(1, (int) Math.ceil(travel / MAX_MOVE));
		for (int i = 0; i < n; i++) {
			// Indexed loops, unlike for-each, do not throw ConcurrentModificationException if the
			// list changes during an event.
			for (int j = 0; j < bodies.size(); j++) {
				if (bodies.get(j).type == BodyType.DYNAMIC) {
					move(bodies.get(j), dt / n);
				}
			}
		}
	}

	private void move(Fixture b, float h) {
		Vec2 v = b.velocity;
		Vec2 p = b.bounds.position;
		// Implicit damping: v shrinks by 1 / (1 + h * damping), which stays between 0 and 1 for
		// non-negative damping; damping 2 with h 0.01 gives about 0.98.
		float damp = 1f / (1f + h * b.damping);
		v.set((v.x + gravity.x * h) * damp, (v.y + gravity.y * h) * damp);
		// Position uses the already updated velocity.
		p.set(p.x + v.x * h, p.y + v.y * h);
		for (int i = 0; i < bodies.size(); i++) {
			Fixture a = bodies.get(i);
			// Dynamic bodies are tested only against non-dynamic ones, so two dynamic bodies never
			// collide.
			if (a.type != BodyType.DYNAMIC) {
				touch(a, b);
			}
		}
	}

	private void touch(Fixture a, Fixture b) {
		collide(a, b);
		float sep = manifold.separation;
		Contact c = null;
		// Looks up the existing contact with a by scanning b's edges.
		for (ContactEdge e = b.contactList; e != null && c == null; e = e.next) {
			c = e.other == a ? e.contact : null;
		}
		// A separation of SLOP or more ends the contact. Between 0 and SLOP the contact stays, but
		// there is no push.
		if (sep >= SLOP) {
			if (c != null) {
				// The contact is unlinked before its exit event is sent.
				destroyContact(c);
				c.onExit(new EndContactEvent(a, b));
			}
			return;
		}
		if (c == null) {
			c = createContact(a, b);
			c.onEnter(new BeginContactEvent(a, b));
		}
		// Negative separation means overlap. Sensors still get begin and end events but are never
		// pushed.
		if (sep < 0 && c.onTouch(null)) {
			Vec2 n = manifold.normal;
			Vec2 p = b.bounds.position;
			Vec2 v = b.velocity;
			// Moves b along the normal by the overlap, so the normal points from a toward b.
			p.set(p.x - n.x * sep, p.y - n.y * sep);
			float vn = v.x * n.x + v.y * n.y;
			// Only motion into a is changed.
			if (vn < 0) {
				// Impacts at or below 1 unit/s lose their normal speed entirely. Example: vn = -3
				// and restitution 0.5 leave a normal speed of +1.5.
				float e = -vn > BOUNCE_SPEED ? Math.max(a.restitution, b.restitution) : 0;
				v.set(v.x - (1 + e) * vn * n.x, v.y - (1 + e) * vn * n.y);
			}
		}
	}

	/**
	 * Fills the manifold for the circle b against a's circle or box. A box gives its nearest
	 * face, or its nearest corner when b's centre lies beyond both of its sides.
	 */
	private void collide(Fixture a, Fixture b) {
		// b must hold a CircleShape, or the cast throws.
		input.radiusB = ((CircleShape) b.shape).getRadius();
		input.localPointA.set(0, 0);
		input.type = ContactInput.Type.CIRCLES;
		if (a.shape instanceof CircleShape) {
			input.radiusA = ((CircleShape) a.shape).getRadius();
		} else {
			PolygonShape box = (PolygonShape) a.shape;
			float dx = b.bounds.position.x - a.bounds.position.x;
			float dy = b.bounds.position.y - a.bounds.position.y;
			// sx and sy are how far b's centre lies beyond each half extent; a positive value
			// means outside on that axis.
			float sx = Math.abs(dx) - box.getHalfWidth();
			float sy = Math.abs(dy) - box.getHalfHeight();
			float fx = dx < 0 ? -1 : 1;
			float fy = dy < 0 ? -1 : 1;
			input.radiusA = 0;
			if (sx > 0 && sy > 0) {
				// In the corner region, the corner acts as a zero-radius circle.
				input.localPointA.set(fx * box.getHalfWidth(), fy * box.getHalfHeight());
			} else if (sx > sy) {
				input.type = ContactInput.Type.FACE_A;
				input.localPointA.set(fx * box.getHalfWidth(), 0);
				// For FACE_A, localPointB holds the face's outward direction.
				input.localPointB.set(fx, 0);
			} else {
				input.type = ContactInput.Type.FACE_A;
				input.localPointA.set(0, fy * box.getHalfHeight());
				input.localPointB.set(0, fy);
			}
		}
		manifold.collide(input, a.bounds, b.bounds, 0);
	}

	private Contact createContact(Fixture a, Fixture b) {
		Contact c = new BodyContact();
		c.fixtureA = a;
		c.fixtureB = b;
		c.touching = true;
		// New contacts go on the front of the world list.
		c.next = contactList;
		if (contactList != null) {
			contactList.prev = c;
		}
		contactList = c;
		// nodeA sits in a's list pointing at b; nodeB sits in b's list pointing at a.
		c.nodeA = link(a, b, c);
		c.nodeB = link(b, a, c);
		return c;
	}

	private ContactEdge link(Fixture body, Fixture other, Contact c) {
		ContactEdge e = new ContactEdge();
		e.other = other;
		e.contact = c;
		e.next = body.contactList;
		if (e.next != null) {
			e.next.prev = e;
		}
		body.contactList = e;
		return e;
	}

	private void destroyContact(Contact c) {
		if (c.prev != null) {
			c.prev.next = c.next;
		} else {
			contactList = c.next;
		}
		if (c.next != null) {
			c.next.prev = c.prev;
		}
		unlink(c.fixtureA, c.nodeA);
		unlink(c.fixtureB, c.nodeB);
		c.touching = false;
	}

	private void unlink(Fixture body, ContactEdge e) {
		if (e.prev != null) {
			e.prev.next = e.next;
		} else {
			body.contactList = e.next;
		}
		if (e.next != null) {
			e.next.prev = e.prev;
		}
	}

	/**
	 * The world's contact: it hands its events to the owner and pushes unless a body is a sensor.
	 */
	private class BodyContact extends Contact {

		@Override
		public void onEnter(Channel event) {
			if (owner != null) {
				owner.handleEvent(event);
			}
		}

		@Override
		public void onExit(Channel event) {
			// Both event kinds go to the same handleEvent, so the event's class is all that tells
			// them apart.
			onEnter(event);
		}

		@Override
		public boolean onTouch(Channel event) {
			// The event is not read; touch passes null.
			return !fixtureA.sensor && !fixtureB.sensor;
		}

	}

}
