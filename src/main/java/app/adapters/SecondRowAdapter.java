/*
 * Adds no behaviour of its own: the binding, the ten-item cap and the click handling all come from
 * FirstRowAdapter.
 */
package app.adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * The topic-event row: each event's image and title (kept in a Movie's cover and name).
 */
public class SecondRowAdapter extends FirstRowAdapter {

    public SecondRowAdapter(int layoutRes, Context context, ArrayList items) {
        super(layoutRes, context, items);
    }
}
