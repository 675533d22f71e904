/*
 * Adapts the generic row-click callback to subtitle selection.
 */
package app.listeners;

import app.utils.OnItemClickListener;

/**
 * Choice of a subtitle row; the list adapters hold it as their item click listener.
 */
public interface SubtitleSelectListener extends OnItemClickListener {
    void onSubtitleSelected(int position);

    @Override
    default void onItemClick(int position) {
        onSubtitleSelected(position);
    }
}
