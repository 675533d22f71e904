/*
 * Handles taps in the topic-event row built by DelayedSecondRowRunnable. The tapped item's
 * description is sent as the keyword, its name as the title, and the string "9" as index to the
 * category screen, started from the home activity.
 */
package com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG;

import android.content.Intent;

import app.utils.OnItemClickListener;

public class SecondRowClickListener implements OnItemClickListener {
    public final DelayedSecondRowRunnable runnable;

    public SecondRowClickListener(DelayedSecondRowRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(runnable.loadListener.activity, Grahini_CategoryActivity_GG.class);
        intent.putExtra("keyword", runnable.items.get(position).description);
        intent.putExtra("title", runnable.items.get(position).name);
        intent.putExtra("index", "9");
        runnable.loadListener.activity.startActivity(intent);
    }
}
