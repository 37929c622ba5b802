/*
 * Holds one page of messages as ListItem objects, plus the token that points to the following
 * page.
 */
package app.labyrinth;

import java.util.List;

/**
 * A page of the messagedata collection: its items, and the cursor of the next page (null on the
 * last one).
 */
public class MessageData {

  private List<ListItem> items;
  private String nextPageToken;

  public List<ListItem> getItems() {
    return items;
  }

  public String getNextPageToken() {
    return nextPageToken;
  }
}
