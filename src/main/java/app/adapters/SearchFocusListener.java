/*
 * Handles focus changes on MovieRowAdapter rows. When a row gains focus, its position is saved in
 * focusedPosition. On any focus change, for positions 0 to 4 and a context whose simple class name
 * is SearchActivity, up-focus is pointed at the view with id action_search.
 */
package app.adapters;

import android.view.View;

import com.lorlaza.hdAnimationNovies.R;

public class SearchFocusListener implements View.OnFocusChangeListener {

    public final MovieRowAdapter.MovieRowHolder holder;
    public final MovieRowAdapter adapter;

    public SearchFocusListener(MovieRowAdapter adapter, MovieRowAdapter.MovieRowHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            adapter.focusedPosition = holder.getAdapterPosition();
        }
        // Only the simple class name is compared, so a class named SearchActivity in any package
        // qualifies.
        String className = this.adapter.context.getClass().getSimpleName();
        if (holder.getAdapterPosition() < 5 && className.equals("SearchActivity")) {
            holder.itemView.setNextFocusUpId(R.id.action_search);
        }
    }
}
