/*
 * Handles focus changes on a MovieGridAdapter row. Whenever the last row gains or loses focus, its
 * right-focus target is set to the view with id rcv_second. For example, with 10 items this
 * happens at position 9.
 */
package app.adapters;

import android.view.View;

import com.lorlaza.hdAnimationNovies.R;

public class LastItemFocusListener implements View.OnFocusChangeListener {

    public final MovieGridAdapter.MovieGridHolder holder;
    public final MovieGridAdapter adapter;

    public LastItemFocusListener(MovieGridAdapter adapter, MovieGridAdapter.MovieGridHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (holder.getAdapterPosition() == this.adapter.getItemCount() - 1) {
            holder.itemView.setNextFocusRightId(R.id.rcv_second);
        }
    }
}
