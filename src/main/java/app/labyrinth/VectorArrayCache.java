/*
 * Hands out one shared Vec2 array per length, creating it on the first request and returning the
 * same instance afterwards, so callers asking for the same length share vectors.
 */
package app.labyrinth;

import java.util.HashMap;

public class VectorArrayCache {

	private final HashMap<Integer, Vec2[]> cache = new HashMap<Integer, Vec2[]>();

	public Vec2[] getVectors(int length) {
		assert (length > 0);

		if (cache.containsKey(length) == false) {
			Vec2[] a = createVectors(length);
			cache.put(length, a);
		}

		assert cache.get(length).length == length : "Array not built of correct length";

		return cache.get(length);
	}

	/**
	 * Fills every slot so returned arrays hold no null entries.
	 */
	protected Vec2[] createVectors(int length) {
		Vec2[] newArray = new Vec2[length];

		for (int i = 0, l = newArray.length; i < l; i++) {
			newArray[i] = new Vec2();
		}

		return newArray;
	}

}
