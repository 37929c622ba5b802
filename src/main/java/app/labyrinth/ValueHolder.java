/*
 * Minimal mutable box that reads or replaces one value of type E.
 */
package app.labyrinth;

public interface ValueHolder<E> {

	public E getValue();
	public void setValue(E value);

}
