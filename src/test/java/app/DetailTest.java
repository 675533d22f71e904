package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_CategoryActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_DetailNewsActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_GenresActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.adapters.FragmentTabAdapter;
import app.data.film.FilmItem;
import app.remote.task.SearchTask;
import app.remote.task.SerialDetailTask;
import app.ui.handlers.NewsDetailResponseCallback;
import app.ui.list.MovieListFragment;
import app.ui.list.SearchResultsListener;
import app.ui2.AppConfig;
import app.util.CaesarCipher;
import backend.BackendServer;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J6 detail, J7 category, J8 genres against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    static BackendServer server;

    @Before
    public void picasso() {
        // the provider the app declares for Picasso's context
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        AppConfig.setServer(server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the detail screen and waits until its related grid holds count items (none if count < 0). */
    static Grahini_DetailNewsActivity_GG detail(String alias, int count) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Grahini_DetailNewsActivity_GG.class)
                .putExtra("alias", alias).putExtra("title", "T " + alias);
        Grahini_DetailNewsActivity_GG a = Robolectric.buildActivity(Grahini_DetailNewsActivity_GG.class, intent).setup().get();
        if (count >= 0) {
            waitFor(() -> MovieListFragment.recyclerView != null && MovieListFragment.recyclerView.getContext() == a
                    && MovieListFragment.recyclerView.getAdapter() != null
                    && MovieListFragment.recyclerView.getAdapter().getItemCount() == count
                    && MovieListFragment.recyclerView.findViewHolderForAdapterPosition(0) != null);
        }
        return a;
    }

    static int spanCount() {
        return ((GridLayoutManager) MovieListFragment.recyclerView.getLayoutManager()).getSpanCount();
    }

    @Test
    public void detailShowsMovieAndPlaysStream() throws Exception {
        // "Animation" items other than sintel itself are related
        Grahini_DetailNewsActivity_GG a = detail("sintel", 3);
        waitFor(() -> a.streamList.getChildCount() == 2 && a.descriptionText.length() > 0);
        assertEquals("Sintel", a.titleText.getText().toString());
        a.streamList.getChildAt(0).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(Grahini_VideoPlayerActivity_GG.class.getName(), play.getComponent().getClassName());
        assertEquals(server.url() + "media/hls/master.m3u8", play.getStringExtra("streaming"));
        assertEquals("hdmovies", new JSONObject(play.getStringExtra("headerStreaming")).getString("X-Stream-Key"));
        assertEquals("Sintel", play.getStringExtra("movie_name"));
        assertEquals("sintel", play.getStringExtra("movieAlias"));
        assertTrue(play.getBooleanExtra("isMovie", false));
    }

    @Test
    public void seriesEpisodeOpensPlayer() throws Exception {
        Grahini_DetailNewsActivity_GG a = detail("caminandes", 3);
        waitFor(() -> a.episodeList.getChildCount() == 3);
        a.episodeList.getChildAt(1).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertTrue(((TextView) a.episodeList.getChildAt(1)).getText().toString().endsWith(play.getStringExtra("movie_name")));
        assertEquals("T caminandes", play.getStringExtra("VIDEO_TITLE"));
        assertEquals("caminandes", play.getStringExtra("movie_id"));
        assertEquals(false, play.getBooleanExtra("isMovie", true));
    }

    @Test
    public void serialDetailOfAnUnknownAliasStillReachesTheListener() throws Exception {
        // the server answers 404: the listener hears of it, with no serial and no episodes
        List<String> heard = new CopyOnWriteArrayList<>();
        SerialDetailTask task = new SerialDetailTask(RuntimeEnvironment.getApplication());
        task.listener = (serial, episodes) -> heard.add(serial + " " + episodes);
        task.execute(new FilmItem("no-such-alias", "", "", "", "T no-such-alias", ""));
        waitFor(() -> !heard.isEmpty());
        assertEquals("null []", heard.get(0));
    }

    @Test
    public void relatedItemOpensDetail() throws Exception {
        Grahini_DetailNewsActivity_GG a = detail("sintel", 3);
        MovieListFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Grahini_DetailNewsActivity_GG.class.getName(), next.getComponent().getClassName());
        assertTrue(!next.getStringExtra("alias").equals("sintel"));
    }

    @Test
    public void relatedGridSearchedAgainKeepsOneSpacing() throws Exception {
        Grahini_DetailNewsActivity_GG a = detail("sintel", 3);
        MovieListFragment fragment = (MovieListFragment) ((FragmentTabAdapter) a.relatedPager.getAdapter()).fragments.get(0);
        SearchTask again = new SearchTask(a);
        again.listener = new SearchResultsListener(fragment);
        again.execute("1", "Animation", "sintel");
        waitFor(() -> again.getStatus() == AsyncTask.Status.FINISHED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, MovieListFragment.recyclerView.getAdapter().getItemCount());
        assertEquals(1, MovieListFragment.recyclerView.getItemDecorationCount());
    }

    @Test
    public void categoryListsKeywordItemsAndOpensDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Grahini_CategoryActivity_GG.class)
                .putExtra("keyword", "Sci-Fi").putExtra("title", "Sci-Fi").putExtra("index", "9");
        Grahini_CategoryActivity_GG a = Robolectric.buildActivity(Grahini_CategoryActivity_GG.class, intent).setup().get();
        waitFor(() -> a.movies.size() == 2 && a.recyclerView.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.GONE, a.emptyText.getVisibility());
        a.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(a.movies.get(1).alias, next.getStringExtra("alias"));
    }

    @Test
    public void genreTileOpensItsCategory() throws Exception {
        Grahini_GenresActivity_GG a = Robolectric.buildActivity(Grahini_GenresActivity_GG.class).setup().get();
        RecyclerView grid = a.findViewById(com.lorlaza.hdAnimationNovies.R.id.rcv_genres);
        waitFor(() -> a.genres.size() == 5 && grid.findViewHolderForAdapterPosition(2) != null
                && a.progressOverlay.getVisibility() == View.GONE);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("Comedy", next.getStringExtra("keyword"));
        Grahini_CategoryActivity_GG c = Robolectric.buildActivity(Grahini_CategoryActivity_GG.class, next).setup().get();
        waitFor(() -> c.movies.size() == 2);
        assertTrue(c.movies.get(0).tags.contains("Comedy") && c.movies.get(1).tags.contains("Comedy"));
    }

    @Test
    public void decodesBase64ThenShiftAndIgnoresBadBodies() throws Exception {
        Grahini_DetailNewsActivity_GG a = detail("no-such-alias", -1);
        NewsDetailResponseCallback callback = new NewsDetailResponseCallback(
                new Grahini_DetailNewsActivity_GG.LoadStreamTask(a, "x", null));
        String json = "{\"data\":{\"name\":\"Zed\",\"cover\":\"\",\"imdb\":\"tt1\",\"streams\":[{\"label\":\"HD\",\"url\":\"u\"}]}}";
        String body = Base64.encodeToString(CaesarCipher.rotate(json, -AppConfig.cipherShift).getBytes("UTF-8"), Base64.NO_WRAP);
        callback.onResponse(null, Response.success(ResponseBody.create(null, body)));
        assertEquals(json, a.decryptedText);
        assertEquals("HD", ((TextView) a.streamList.getChildAt(0)).getText().toString());
        String[] bad = {"abcde", Base64.encodeToString("{\"data\":{\"name\":1}}".getBytes("UTF-8"), 0), "{}"};
        for (String b : bad) {
            callback.onResponse(null, Response.success(ResponseBody.create(null, b)));
        }
        assertEquals(1, a.streamList.getChildCount());
        assertEquals("HD", ((TextView) a.streamList.getChildAt(0)).getText().toString());
    }

    @Test
    public void parseSerialKeepsEpisodesBeforeABadOne() throws Exception {
        SerialDetailTask task = new SerialDetailTask(null);
        JSONObject serial = new JSONObject();
        for (String f : "name alias cover backdrop description director star tvshow rating tags subtitle duration releaseDate trailer quality year episodesCount imdb trakt season".split(" ")) {
            serial.put(f, f);
        }
        String episodes = "[{imdb:i,alias:e1,title:One,episode:1},{imdb:i,alias:e2},{imdb:i,alias:e3,title:Three,episode:3}]";
        SerialDetailTask.parseSerial(task, new JSONObject("{data:{serial:" + serial + ",episodes:" + episodes + "}}"));
        assertEquals("name", task.serial.name);
        assertEquals(1, task.episodes.size());
        assertEquals("e1", task.episodes.get(0).alias);
    }

    @Test
    public void searchResultsAreAppended() throws Exception {
        SearchTask task = new SearchTask(null);
        String item = "{alias:a,name:n,cover:c,trakt:1,season:1,tvshow:false}";
        task.parseResults("{data:[" + item + "," + item + "]}");
        task.parseResults("{data:[" + item + "]}");
        assertEquals(3, task.results.size());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void spanCountIsWidthOverHalfShortSideOrTwo() throws Exception {
        detail("sintel", 3);
        // 640 / (360 / 2) = 3.6, rounded
        assertEquals(4, spanCount());
        Grahini_HomeActivity_GG.twoColumnMode = true;
        try {
            detail("tears-of-steel", 1);
            assertEquals(2, spanCount());
        } finally {
            Grahini_HomeActivity_GG.twoColumnMode = false;
        }
    }
}
