/*
 * Runs once, after the results grid is first laid out, and then rebuilds the grid's cells at the
 * fragment's span count.
 */
package app.ui.list;

import android.view.ViewTreeObserver;

/**
 * After the grid's first layout, sizes the cells for the span count SearchTask computed: the
 * adapter is set again so every cell is rebuilt with that many columns.
 */
public class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SearchResultsListener listener;

    public GridLayoutListener(SearchResultsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first because setAdapter below causes another layout pass. A
        // listener still attached would fire again and reset the adapter over and over.
        MovieListFragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener.fragment.adapter.columns = listener.fragment.spanCount;
        MovieListFragment.recyclerView.setAdapter(listener.fragment.adapter);
    }
}
