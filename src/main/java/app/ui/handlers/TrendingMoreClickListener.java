/*
 * Builds one fixed intent for the category screen on every click and ignores the clicked view.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_CategoryActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;

/**
 * The Trending row's "more" button: opens the whole Trending list in the category screen.
 */
public class TrendingMoreClickListener implements View.OnClickListener {
    public final Grahini_HomeActivity_GG activity;

    public TrendingMoreClickListener(Grahini_HomeActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Grahini_CategoryActivity_GG.class);
        // The keyword is getTrending, the same call name BackgroundRefreshThread loads for the
        // row. index is sent as the string "2".
        intent.putExtra("keyword", "getTrending");
        intent.putExtra("title", "Trending");
        intent.putExtra("index", "2");
        activity.startActivity(intent);
    }
}
