/*
 * Records a MovieGridAdapter cell's adapter position in focusPosition when the cell gains focus.
 * Losing focus leaves the value alone, so it names the last cell that gained focus.
 */
package app.adapters;

import android.view.View;

public class RowFocusListener implements View.OnFocusChangeListener {

    public final MovieGridAdapter.MovieGridHolder holder;
    public final MovieGridAdapter adapter;

    public RowFocusListener(MovieGridAdapter adapter, MovieGridAdapter.MovieGridHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            adapter.focusPosition = holder.getAdapterPosition();
    }
}
