/*
 * Computes one world-space contact point, unit normal and signed separation for a pair of bodies
 * from the local data in a ContactInput. Each case rotates a local point by a body's cos and sin,
 * then adds that body's position. The normal ends up facing from A toward B. The separation
 * subtracts both radii, so it is negative when the shapes overlap.
 */
package app.labyrinth;

class ContactManifold {

	public final Vec2 normal;
	public final Vec2 point;
	public float separation;

	public ContactManifold() {
		normal = new Vec2();
		point = new Vec2();
	}

	public void collide(ContactInput contactPair, Bounds boundsA, Bounds boundsB, int index) {
		assert (contactPair.count > 0);

		Rotation xfA = boundsA.rotation;
		Rotation xfB = boundsB.rotation;

		// Only the face cases use c; CIRCLES reads vertices[0] whatever the index is.
		Vec2 c = contactPair.vertices[index];

		switch (contactPair.type) {
			case CIRCLES: {
				Vec2 pA = contactPair.localPointA;
				Vec2 pB = contactPair.vertices[0];

				float pAx = xfA.cos * pA.x - xfA.sin * pA.y + boundsA.position.x;
				float pAy = xfA.sin * pA.x + xfA.cos * pA.y + boundsA.position.y;
				float pBx = xfB.cos * pB.x - xfB.sin * pB.y + boundsB.position.x;
				float pBy = xfB.sin * pB.x + xfB.cos * pB.y + boundsB.position.y;
				normal.x = pBx - pAx;
				normal.y = pBy - pAy;
				normal.normalize();
				point.x = 0.5f * (pAx + pBx);
				point.y = 0.5f * (pAy + pBy);
				// Since the normal is unit length, this is the centre distance minus both radii;
				// for example, centres 3 apart with radii 1 and 1 give a separation of 1.
				separation = normal.x * (pBx - pAx) + normal.y * (pBy - pAy) - contactPair.radiusA - contactPair.radiusB;
			}
			break;

			case FACE_A: {
				Vec2 rv = contactPair.localPointB;
				Vec2 lv = contactPair.localPointA;

				// Here localPointB holds the face normal, rotated into world space with no
				// translation.
				normal.x = xfA.cos * rv.x - xfA.sin * rv.y;
				normal.y = xfA.sin * rv.x + xfA.cos * rv.y;

				float pAx = xfA.cos * lv.x - xfA.sin * lv.y + boundsA.position.x;
				float pAy = xfA.sin * lv.x + xfA.cos * lv.y + boundsA.position.y;
				float pBx = xfB.cos * c.x - xfB.sin * c.y + boundsB.position.x;
				float pBy = xfB.sin * c.x + xfB.cos * c.y + boundsB.position.y;

				separation = normal.x * (pBx - pAx) + normal.y * (pBy - pAy) - contactPair.radiusA - contactPair.radiusB;
				point.x = pBx;
				point.y = pBy;
			}
			break;

			case FACE_B: {
				Vec2 rv = contactPair.localPointB;
				Vec2 lv = contactPair.localPointA;

				normal.x = xfB.cos * rv.x - xfB.sin * rv.y;
				normal.y = xfB.sin * rv.x + xfB.cos * rv.y;

				// Roles swap: the reference face point lies on B and the clipped vertex lies on A.
				float pAx = xfB.cos * lv.x - xfB.sin * lv.y + boundsB.position.x;
				float pAy = xfB.sin * lv.x + xfB.cos * lv.y + boundsB.position.y;
				float pBx = xfA.cos * c.x - xfA.sin * c.y + boundsA.position.x;
				float pBy = xfA.sin * c.x + xfA.cos * c.y + boundsA.position.y;

				separation = normal.x * (pBx - pAx) + normal.y * (pBy - pAy) - contactPair.radiusA - contactPair.radiusB;

				point.x = pBx;
				point.y = pBy;

				// the normal was computed in B's frame; flip it to point from A to B
				normal.x *= -1;
				normal.y *= -1;
			}
			break;
		}
	}

}
