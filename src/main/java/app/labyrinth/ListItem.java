/*
 * Holds one message's id and text, with getters only and no setters in this class.
 */
package app.labyrinth;

/**
 * One message of the messaging service.
 */
public class ListItem {

  private Long id;
  private String message;

  public Long getId() {
    return id;
  }

  public String getMessage() {
    return message;
  }
}
