/*
 * Recycles row views, inflating the layout only when the ListView offers none. Each row gets the
 * item's already decoded bitmap and its title, so no image loading happens here.
 */
package app.anime.core.main.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlaza.hdAnimationNovies.R;

import java.util.ArrayList;

import app.anime.core.ui.model.AnimeItem;

/**
 * Rows of the search result list: the cover SearchTask already fetched and the title.
 */
public class SearchResultAdapter extends ArrayAdapter<AnimeItem> {

    public SearchResultAdapter(Context context, ArrayList<AnimeItem> items) {
        // Passes resource 0 because getView always inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is; both fields are overwritten below, so stale values never
        // remain.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.muladhara_search_result_item, parent, false);
        }
        ((ImageView) view.findViewById(R.id.searchResultImage)).setImageBitmap(getItem(position).image);
        ((TextView) view.findViewById(R.id.searchResultTitle)).setText(getItem(position).title);
        return view;
    }
}
