/*
 * Adds no behaviour of its own; the layout, the binding, the ten-item cap and the clicks all come
 * from FirstRowAdapter.
 */
package app.adapters;

import android.content.Context;

import app.models.Movie;

import java.util.List;

/**
 * The popular, trending and last-update rows; type is the row's API method.
 */
public class ThirdRowAdapter extends FirstRowAdapter {

    public ThirdRowAdapter(int layoutRes, Context context, List<Movie> items, String type) {
        super(layoutRes, context, items);
    }
}
