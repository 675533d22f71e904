/*
 * Builds one fixed intent for the category screen on every click and ignores the clicked view.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_CategoryActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;

/**
 * The Popular row's "more" button: opens the whole Popular list in the category screen.
 */
public class PopularMoreClickListener implements View.OnClickListener {
    public final Grahini_HomeActivity_GG activity;

    public PopularMoreClickListener(Grahini_HomeActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Grahini_CategoryActivity_GG.class);
        // The keyword names the API call, getPopular. index is sent as the string "1", while
        // Trending sends "2" and Last Update sends "3".
        intent.putExtra("keyword", "getPopular");
        intent.putExtra("title", "Popular");
        intent.putExtra("index", "1");
        activity.startActivity(intent);
    }
}
