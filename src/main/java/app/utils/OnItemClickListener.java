/*
 * Single callback the adapters call with the tapped item's position.
 */
package app.utils;

/**
 * Click callback the row, grid and list adapters hand each holder; position is the adapter
 * position of the tapped item.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
