/*
 * Links a search's results to the fragment whose fields the grid and click listeners read.
 */
package app.ui.list;

import app.listener.SearchListener;

/**
 * Hands SearchTask the fragment whose grid shows the results.
 */
public class SearchResultsListener implements SearchListener {
    public final MovieListFragment fragment;

    public SearchResultsListener(MovieListFragment fragment) {
        this.fragment = fragment;
    }
}
