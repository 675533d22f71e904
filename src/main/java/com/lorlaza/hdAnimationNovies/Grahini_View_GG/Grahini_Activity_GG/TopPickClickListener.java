/*
 * Opens the detail screen for a tapped top-pick item, passing its alias and title in a Bundle and
 * starting the activity from the home activity held by the load listener. An out-of-range position
 * throws from items.get before any Intent is built.
 */
package com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG;

import android.content.Intent;
import android.os.Bundle;

import app.models.Movie;
import app.utils.OnItemClickListener;

import java.util.ArrayList;

public class TopPickClickListener implements OnItemClickListener {
    public final TopPickLoadListener loadListener;
    public final ArrayList<Movie> items;

    public TopPickClickListener(TopPickLoadListener loadListener, ArrayList<Movie> items) {
        this.loadListener = loadListener;
        this.items = items;
    }

    @Override
    public void onItemClick(int position) {
        // items is the list given to the adapter, so position indexes it directly.
        String title = items.get(position).name;
        String alias = items.get(position).alias;
        Intent intent = new Intent(loadListener.activity, Grahini_DetailNewsActivity_GG.class);
        Bundle bundle = new Bundle();
        bundle.putString("alias", alias);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        loadListener.activity.startActivity(intent);
    }
}
