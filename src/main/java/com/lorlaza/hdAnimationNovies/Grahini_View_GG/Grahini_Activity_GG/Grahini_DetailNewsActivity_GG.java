/*
 * Shows one movie or series, started with an alias. onCreate fires two independent requests:
 * LoadStreamTask asks getStream with NewsDetailResponseCallback as its callback, and
 * SerialDetailTask reports back through onSerialLoaded, which fills the texts, the episode buttons
 * and the related pager. The static handleDetails turns a parsed stream answer into stream buttons
 * on the task's activity, and play starts the player for one of them. Choosing an episode starts
 * another LoadStreamTask for it, and that episode's first stream opens the player at once. The
 * static scrollContainer is overwritten by each created instance, so it refers to the latest one.
 */
package com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlaza.hdAnimationNovies.Grahini_Common_GG.Grahini_WrapContentViewPager_GG;
import com.lorlaza.hdAnimationNovies.R;
import com.squareup.picasso.Picasso;

import app.adapters.FragmentTabAdapter;
import app.core.tasks.ResultHandler;
import app.data.Episode;
import app.data.film.FilmItem;
import app.listener.SerialDetailListener;
import app.models.Movie;
import app.network.ApiClient;
import app.network.SearchApi;
import app.remote.task.SerialDetailTask;
import app.ui.handlers.NewsDetailResponseCallback;
import app.ui.handlers.StreamTaskListener;
import app.ui.list.MovieListFragment;
import app.util.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One movie or series, opened with the extras "alias" and "title". Its streams come from
 * LoadStreamTask, its details and episodes from SerialDetailTask, and the related items from
 * MovieListFragment.
 */
public class Grahini_DetailNewsActivity_GG extends AppCompatActivity implements SerialDetailListener {

    // SearchTask reaches the scroll view through this field.
    public static ViewGroup scrollContainer;

    /**
     * Names the whole item; play passes it as movie_id even when an episode plays, while the
     * task's own alias goes out as movieAlias.
     */
    public String alias;
    public String title;
    // The last stream response, decoded.
    public String decryptedText;

    public TextView titleText;
    public TextView infoText;
    public TextView descriptionText;
    public ImageView coverImage;
    public LinearLayout streamList;
    public LinearLayout episodeList;
    public Grahini_WrapContentViewPager_GG relatedPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grahini_activity_detail);
        scrollContainer = findViewById(R.id.scroll_detail);
        titleText = findViewById(R.id.tv_detail_title);
        infoText = findViewById(R.id.tv_detail_info);
        descriptionText = findViewById(R.id.tv_detail_description);
        coverImage = findViewById(R.id.img_detail_cover);
        streamList = findViewById(R.id.lnr_streams);
        episodeList = findViewById(R.id.lnr_episodes);
        relatedPager = findViewById(R.id.pager_related);

        alias = getIntent().getStringExtra("alias");
        title = getIntent().getStringExtra("title");
        titleText.setText(title);

        // With no episode, the item's own streams are listed and nothing plays by itself.
        new LoadStreamTask(this, alias, null).execute();
        SerialDetailTask detailTask = new SerialDetailTask(this);
        detailTask.listener = this;
        // Only alias and title are known here, so the other FilmItem fields are passed empty.
        detailTask.execute(new FilmItem(alias, "", "", "", title, ""));
    }

    /**
     * Shows the details, lists a series' episodes and starts the related grid, which searches the
     * item's first tag.
     */
    @Override
    public void onSerialLoaded(Movie serial, ArrayList<Episode> episodes) {
        // a failed load, or parseSerial, may hand over no serial at all
        if (serial == null) {
            return;
        }
        titleText.setText(serial.name);
        infoText.setText(serial.year + " · " + serial.quality + " · " + serial.duration + " · " + serial.rating);
        descriptionText.setText(serial.description);
        episodeList.removeAllViews();
        for (final Episode episode : episodes) {
            Button button = new Button(this);
            button.setText(episode.episode + ". " + episode.title);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click sends a new request with the episode's own alias as MovID, and
                    // the episode makes handleDetails play the first stream.
                    new LoadStreamTask(Grahini_DetailNewsActivity_GG.this, episode.alias, episode).execute();
                }
            });
            episodeList.addView(button);
        }
        MovieListFragment fragment = new MovieListFragment();
        Bundle args = new Bundle();
        // The related search uses the first comma-separated tag, trimmed: tags "Action, Comedy"
        // give "Action", and an empty tags string gives an empty query, since split returns one
        // empty element.
        args.putString("query", serial.tags.split(",")[0].trim());
        args.putString("alias", alias);
        fragment.setArguments(args);
        FragmentTabAdapter pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(fragment);
        pagerAdapter.titles.add(getString(R.string.grahini_related));
        // Setting a fresh adapter on each call replaces any earlier related tab.
        relatedPager.setAdapter(pagerAdapter);
    }

    /**
     * Opens the player on one stream. An episode is played under the series' title.
     */
    public void play(LoadStreamTask task, String name, String cover, String imdb, JSONObject stream) {
        // optString gives an empty string for a missing url or cast, while a missing header
        // becomes the literal text "null".
        Intent intent = new Intent(this, Grahini_VideoPlayerActivity_GG.class);
        intent.putExtra("streaming", stream.optString("url"));
        intent.putExtra("streaming_cast", stream.optString("cast"));
        intent.putExtra("headerStreaming", stream.optString("header", "null"));
        // For an episode, movie_name is the episode title and VIDEO_TITLE the activity's title
        // extra; for the item itself, both are the name from the stream answer.
        intent.putExtra("movie_name", task.episode == null ? name : task.episode.title);
        intent.putExtra("VIDEO_TITLE", task.episode == null ? name : title);
        intent.putExtra("movieAlias", task.alias);
        intent.putExtra("movie_id", alias);
        intent.putExtra("cover", cover);
        // True exactly when no episode was chosen, the same test used for the two titles above.
        intent.putExtra("isMovie", task.episode == null);
        intent.putExtra("imdbid", imdb);
        startActivity(intent);
    }

    /**
     * Loads the streams of the item or of one episode (Getstream/ with MovID = alias).
     */
    public static class LoadStreamTask {
        public final Grahini_DetailNewsActivity_GG activity;
        public final String alias;
        // Set when an episode was chosen: its first stream then plays at once.
        public final Episode episode;
        /**
         * Field initializers run before the constructor body, so this listener is constructed
         * while activity, alias and episode are still unset.
         */
        public final ResultHandler.OnResult resultHandler = new StreamTaskListener(this);

        public LoadStreamTask(Grahini_DetailNewsActivity_GG activity, String alias, Episode episode) {
            this.activity = activity;
            this.alias = alias;
            this.episode = episode;
        }

        public void execute() {
            // MovID goes into the shared RequestParams right before build(), the same
            // put-then-build order as the category request.
            RequestParams.put("MovID", alias);
            SearchApi api = ApiClient.getRetrofit().create(SearchApi.class);
            api.getStream(RequestParams.build()).enqueue(new NewsDetailResponseCallback(this));
        }

        /**
         * Everything is read before any view changes, so a malformed answer leaves the screen as
         * it was.
         */
        public static void handleDetails(final LoadStreamTask task, JSONObject json) throws JSONException {
            JSONObject data = json.getJSONObject("data");
            final String name = data.getString("name");
            final String cover = data.getString("cover");
            final String imdb = data.getString("imdb");
            JSONArray array = data.getJSONArray("streams");
            // Copying the streams into an array first means a malformed entry throws here, not
            // halfway through adding buttons.
            JSONObject[] streams = new JSONObject[array.length()];
            for (int i = 0; i < streams.length; i++) {
                streams[i] = array.getJSONObject(i);
            }
            final Grahini_DetailNewsActivity_GG activity = task.activity;
            // An empty cover string skips the image load and leaves the current image in place.
            if (!cover.isEmpty()) {
                Picasso.get().load(cover).placeholder(R.drawable.grahini_default_movie).into(activity.coverImage);
            }
            activity.streamList.removeAllViews();
            for (final JSONObject stream : streams) {
                Button button = new Button(activity);
                // Episode streams carry the item name, so name "Show" and label "720p" give "Show
                // · 720p"; an item's own streams show the label alone.
                button.setText(task.episode == null ? stream.optString("label") : name + " · " + stream.optString("label"));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.play(task, name, cover, imdb, stream);
                    }
                });
                activity.streamList.addView(button);
            }
            // With an episode and at least one stream the first one plays at once; zero streams
            // just leave the list empty.
            if (task.episode != null && streams.length > 0) {
                activity.play(task, name, cover, imdb, streams[0]);
            }
        }
    }
}
