/*
 * Turns a map of stored favourites into one text cell per key and ignores the values. Rows reuse
 * recycled views when the grid offers them.
 */
package app.anime.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlaza.hdAnimationNovies.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Cells of the favourites grid: one per stored title (the keys of "preferences").
 */
public class FavouritesAdapter extends ArrayAdapter<String> {

    public FavouritesAdapter(Context context, Map<String, ?> favourites) {
        // Copies the keys once, so later changes to the stored favourites appear only in a new
        // adapter. The cell order follows the map's key order.
        super(context, 0, new ArrayList<>(favourites.keySet()));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.muladhara_favourite_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.favAnimeTitle)).setText(getItem(position));
        return view;
    }
}
