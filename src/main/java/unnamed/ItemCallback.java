/*
 * Receives an item and an int when that item changes.
 */
package unnamed;

public interface ItemCallback {
    void onItemChanged(Item item, int i);
}
