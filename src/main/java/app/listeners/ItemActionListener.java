/*
 * DownloadsAdapter sends 0 from a finished row, 1 from any other row, and 2 from the remove
 * button.
 */
package app.listeners;

/**
 * Row action on the downloads list: 1 shows the "updating" notice, 2 asks to remove, any other
 * value plays the row.
 */
public interface ItemActionListener {
    void onItemAction(int position, int action);
}
