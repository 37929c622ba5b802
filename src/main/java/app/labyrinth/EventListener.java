/*
 * Contract for objects that receive and handle an Event of any type.
 */
package app.labyrinth;

public interface EventListener {

	public void handle(Event<?> event);

}
