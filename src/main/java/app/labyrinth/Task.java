/*
 * Abstract unit of work; subclasses define what run performs.
 */
package app.labyrinth;

public abstract class Task {

	public abstract void run();
}
