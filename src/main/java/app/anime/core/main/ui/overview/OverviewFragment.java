/*
 * Inflates the tab, then a background task scrapes the synopsis and the list of facts from the
 * anime's page. When it finishes, both go into a single text view.
 */
package app.anime.core.main.ui.overview;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorlaza.hdAnimationNovies.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;

import app.anime.core.main.AppState;

/**
 * Overview tab: the synopsis and facts (type, status, genres, year) of AppState.selectedAnime's page.
 */
public class OverviewFragment extends Fragment {
    public TextView overviewText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.muladhara_fragment_overview, container, false);
        overviewText = view.findViewById(R.id.overviewText);
        new OverviewTask().execute();
        return view;
    }

    /**
     * Fetches the anime page off the UI thread; a failed fetch leaves the text empty.
     */
    public class OverviewTask extends AsyncTask {
        /**
         * Starts empty, so a skipped or failed fetch shows blank text rather than null.
         */
        public String overview = "";

        @Override
        public Object doInBackground(Object[] objects) {
            // No anime selected (the app started again on the description screen): nothing to fetch.
            if (AppState.selectedAnime == null)
                return null;
            try {
                Document page = Jsoup.connect(AppState.selectedAnime.link).get();
                // The synopsis comes first, then a blank line, then each .meta li text on its own
                // line. For example, a synopsis S with the facts A and B gives "S\n\nA\nB".
                overview = page.select(".synopsis").text() + "\n\n" + TextUtils.join("\n", page.select(".meta li").eachText());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // Runs on the UI thread and sets whatever overview holds at that point, which may be
            // empty.
            overviewText.setText(overview);
        }
    }
}
