/*
 * Callback that is handed the list of loaded ListItem entries.
 */
package app.labyrinth;

import java.util.List;

public interface ItemListCallback {
    void onItemsLoaded(List<ListItem> items);
}
