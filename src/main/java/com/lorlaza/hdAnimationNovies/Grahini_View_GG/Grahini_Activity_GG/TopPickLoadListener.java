/*
 * Receives the parsed top-pick response and fills the home screen's first two rows. onSuccess
 * shows a loading message when the top-pick list is empty, and otherwise hides it and resets both
 * recyclers. It then reveals the three lower sections and builds the top-pick row with a
 * slow-scrolling layout and a TopPickClickListener. A DelayedSecondRowRunnable is posted one
 * second later to build the topic-event row. onError shows the no-data message and hides the lower
 * sections.
 */
package com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorlaza.hdAnimationNovies.R;

import app.adapters.FirstRowAdapter;

import app.models.Movie;
import app.callbacks.TopPickCallback;
import app.utils.ActivityHelper;

import java.util.ArrayList;

public class TopPickLoadListener implements TopPickCallback {
    public final Grahini_HomeActivity_GG activity;

    public TopPickLoadListener(Grahini_HomeActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<Movie> items, ArrayList<Movie> secondRowItems) {
        if (items.size() == 0) {
            activity.emptyText.setText(R.string.loading);
            activity.emptyText.setVisibility(View.VISIBLE);
        } else {
            activity.emptyText.setVisibility(View.GONE);
            ActivityHelper.resetRecycler(activity.topPickRecycler);
            ActivityHelper.resetRecycler(activity.topicEventRecycler);
        }

        // Shown even when the top-pick list is empty, so an empty response still reveals the lower
        // rows.
        activity.popularLayout.setVisibility(View.VISIBLE);
        activity.trendingLayout.setVisibility(View.VISIBLE);
        activity.lastUpdateLayout.setVisibility(View.VISIBLE);

        activity.firstRowAdapter = new FirstRowAdapter(R.layout.grahini_row_first, activity, items);
        SlowScrollLayoutManager layoutManager = new SlowScrollLayoutManager(this, activity, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);

        activity.topPickRecycler.setHasFixedSize(true);
        activity.topPickRecycler.setAdapter(activity.firstRowAdapter);
        activity.topPickRecycler.setLayoutManager(layoutManager);
        activity.firstRowAdapter.notifyDataSetChanged();
        activity.firstRowAdapter.clickListener = new TopPickClickListener(this, items);

        // new Handler() binds to the calling thread's Looper, so onSuccess must run on a thread
        // that has one, such as the main thread; the runnable then runs there 1000 ms later.
        Handler handler = new Handler();
        DelayedSecondRowRunnable runnable = new DelayedSecondRowRunnable(this, secondRowItems);
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void onError(String error) {
        activity.emptyText.setText(R.string.no_data);
        activity.emptyText.setVisibility(View.VISIBLE);
        activity.popularLayout.setVisibility(View.GONE);
        activity.trendingLayout.setVisibility(View.GONE);
        activity.lastUpdateLayout.setVisibility(View.GONE);
    }
}
