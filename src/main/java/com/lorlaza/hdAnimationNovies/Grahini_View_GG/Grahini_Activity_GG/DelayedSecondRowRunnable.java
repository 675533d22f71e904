/*
 * Builds the second (topic-event) home row once TopPickLoadListener has posted it, one second
 * after the top-pick row. run creates a SecondRowAdapter over items and stores it in the
 * activity's secondRowAdapter field. It then attaches a horizontal DelayedSlowScrollLayoutManager
 * to topicEventRecycler and hooks up SecondRowClickListener, which reads items back through this
 * runnable.
 */
package com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorlaza.hdAnimationNovies.R;

import app.adapters.SecondRowAdapter;
import app.models.Movie;

import java.util.ArrayList;

public class DelayedSecondRowRunnable implements Runnable {
    public final TopPickLoadListener loadListener;
    public final ArrayList<Movie> items;

    public DelayedSecondRowRunnable(TopPickLoadListener loadListener, ArrayList<Movie> items) {
        this.loadListener = loadListener;
        this.items = items;
    }

    @Override
    public void run() {
        loadListener.activity.secondRowAdapter = new SecondRowAdapter(R.layout.grahini_row_second, loadListener.activity, items);
        DelayedSlowScrollLayoutManager layoutManager = new DelayedSlowScrollLayoutManager(this, loadListener.activity, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);

        loadListener.activity.topicEventRecycler.setAdapter(loadListener.activity.secondRowAdapter);
        loadListener.activity.topicEventRecycler.setLayoutManager(layoutManager);
        loadListener.activity.topicEventRecycler.setHasFixedSize(true);
        loadListener.activity.secondRowAdapter.notifyDataSetChanged();
        // Attached to the adapter instance just stored in the activity; the listener keeps this
        // runnable, so tap positions index the same items list the adapter was given.
        loadListener.activity.secondRowAdapter.clickListener = new SecondRowClickListener(this);
    }
}
