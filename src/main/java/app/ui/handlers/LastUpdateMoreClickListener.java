/*
 * Builds one fixed intent for the category screen on each click and uses nothing from the clicked
 * view.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_CategoryActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;

/**
 * The Last Update row's "more" button: opens the whole Last Update list in the category screen.
 */
public class LastUpdateMoreClickListener implements View.OnClickListener {
    public final Grahini_HomeActivity_GG activity;

    public LastUpdateMoreClickListener(Grahini_HomeActivity_GG activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Grahini_CategoryActivity_GG.class);
        // The keyword is the same getLastUpdate call name the home row loads. index travels as a
        // string: "3" here, "1" for Popular and "2" for Trending.
        intent.putExtra("keyword", "getLastUpdate");
        intent.putExtra("title", "Last Update");
        intent.putExtra("index", "3");
        activity.startActivity(intent);
    }
}
