/*
 * Listens for scrolls on a TvRecyclerView that raises pendingSelection, and acts on the first
 * scroll after that. It finds the selected child, then either scrolls it by its offset and
 * completes the selection, or asks that child for focus.
 */
package app.tvrecyclerview.util;

import androidx.recyclerview.widget.RecyclerView;

import app.com.tvrecyclerview.TvRecyclerView;

// Once the list has scrolled after a pending selection, centers or focuses the selected item
public class FocusScrollListener extends RecyclerView.OnScrollListener {
    public final TvRecyclerView recyclerView;

    public FocusScrollListener(TvRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.recyclerView.pendingSelection) {
            // The flag is cleared first, so any later onScrolled call skips this block, including
            // one set off by scrollByOffset below.
            this.recyclerView.pendingSelection = false;
            final int firstPosition = this.recyclerView.getFirstVisiblePosition();
            // Child indices count from the first visible position, so position 12 with first
            // visible 10 reads child 2; an off-screen position gives null and the selection is
            // dropped.
            this.recyclerView.selectedItem = this.recyclerView.getChildAt(this.recyclerView.selectedPosition - firstPosition);
            if (this.recyclerView.selectedItem != null) {
                if (this.recyclerView.selectedItemCentered) {
                    int offset = this.recyclerView.getScrollOffset(this.recyclerView.selectedItem);
                    if (offset != 0) {
                        this.recyclerView.scrollByOffset(offset);
                    }
                    this.recyclerView.completeSelection();
                } else {
                    // The flag is already true while requestFocus runs.
                    this.recyclerView.focusRequestedBySelection = true;
                    this.recyclerView.selectedItem.requestFocus();
                }
            }
        }
    }
}
