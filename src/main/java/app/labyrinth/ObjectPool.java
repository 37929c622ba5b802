/*
 * Recycles objects to save allocation: obtain takes the most recently freed one, or asks the
 * factory when none is free.
 */
package app.labyrinth;

import java.util.ArrayList;

/**
 * Hands out freed objects again before making new ones; keeps at most max free ones.
 */
public class ObjectPool<T> {
	public interface Factory<T> {
		T create();
	}

	private final Factory<T> factory;
	private final int max;
	private final ArrayList<T> freeObjects;

	public ObjectPool(Factory<T> factory, int max) {
		this.factory = factory;
		this.max = max;
		freeObjects = new ArrayList<T>(max);
	}

	public T obtain() {
		// Objects come back exactly as they were freed, so the caller resets their state.
		return freeObjects.isEmpty() ? factory.create() : freeObjects.remove(freeObjects.size() - 1);
	}

	public void free(T object) {
		// Once max objects are waiting, further freed ones are dropped. Freeing one object twice
		// stores it twice, so two obtains would return the same instance.
		if (freeObjects.size() < max)
			freeObjects.add(object);
	}
}
