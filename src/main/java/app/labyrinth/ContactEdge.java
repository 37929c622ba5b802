/*
 * Node of a doubly linked list tying a contact to another fixture.
 */
package app.labyrinth;

public class ContactEdge {

	public Fixture other = null;
	public Contact contact = null;
	public ContactEdge prev = null;
	public ContactEdge next = null;

}
