/*
 * Builds the view and wires the click handler, then starts a background scrape. The scrape fills
 * two parallel lists: episodes, which holds full items, and names, which holds the text shown. The
 * list adapter is set only after the task finishes, so rows and episodes line up by index. A click
 * writes shared state to AppState and to SharedPreferences before it starts the player.
 */
package app.anime.core.main.ui.episodes;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM.Muladhara_EpisodePlayingActivity_MM;
import com.lorlaza.hdAnimationNovies.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;

import app.anime.core.main.AppState;
import app.anime.core.ui.model.AnimeItem;

/**
 * Episodes tab: the episode links of AppState.selectedAnime's page. Choosing one records the
 * anime in "watched" (title -> the anime as JSON, read by the home screen's recently watched
 * carousel) and opens the player on that episode.
 */
public class EpisodesFragment extends Fragment {
    public ListView episodeList;
    /**
     * Has the same order and length as names, so a clicked list position indexes both lists.
     */
    public ArrayList<AnimeItem> episodes = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.muladhara_fragment_episodes, container, false);
        episodeList = view.findViewById(R.id.episodeList);
        episodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectedAnime is non-null here: when it is null the task adds no rows, so
                // nothing can be clicked. This must be set before startActivity so the next screen
                // finds the chosen episode.
                AppState.selectedEpisode = episodes.get(position);
                // Keyed by title, so choosing another episode of the same anime overwrites its
                // entry instead of adding a second one. apply writes in the background.
                getActivity().getSharedPreferences("watched", Context.MODE_PRIVATE).edit()
                        .putString(AppState.selectedAnime.title, new Gson().toJson(AppState.selectedAnime)).apply();
                // Marks the recently watched data as stale for the home screen.
                AppState.watchedChanged = true;
                startActivity(new Intent(getActivity(), Muladhara_EpisodePlayingActivity_MM.class));
            }
        });
        // Started only after episodeList is assigned, because onPostExecute uses it.
        new EpisodesTask().execute();
        return view;
    }

    /**
     * Fetches the anime page off the UI thread; a failed fetch leaves the list empty.
     */
    public class EpisodesTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {
            // No anime selected (the app started again on the description screen): nothing to fetch.
            if (AppState.selectedAnime == null)
                return null;
            try {
                // Only anchors inside .episode-list count. abs:href resolves each link against the
                // page URL, so relative episode links become full URLs.
                for (Element anchor : Jsoup.connect(AppState.selectedAnime.link).get().select(".episode-list a")) {
                    // Episodes carry no image; the link is the episode page.
                    episodes.add(new AnimeItem(anchor.text(), null, anchor.attr("abs:href"), null));
                    names.add(anchor.text());
                }
            } catch (IOException e) {
                // On failure the lists keep whatever was added before the error, and the adapter
                // is still set afterwards.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // Runs on the UI thread after the fetch, and shows an empty list when nothing was
            // found.
            episodeList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        }
    }
}
