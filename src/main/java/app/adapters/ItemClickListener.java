/*
 * Handles clicks on a MovieGridAdapter row by reporting the row's current adapter position to the
 * adapter's listener. The listener is read at click time, so one set or cleared after binding
 * still applies, and nothing happens while it is null.
 */
package app.adapters;

import android.view.View;

import app.utils.OnItemClickListener;

public class ItemClickListener implements View.OnClickListener {

    public final MovieGridAdapter.MovieGridHolder holder;
    public final MovieGridAdapter adapter;

    public ItemClickListener(MovieGridAdapter adapter, MovieGridAdapter.MovieGridHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        OnItemClickListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onItemClick(holder.getAdapterPosition());
        }
    }
}
