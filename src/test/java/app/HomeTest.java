/*
 * Tests the home screen against one BackendServer shared by the whole class. AppConfig and Picasso
 * are reset before each test. home() builds the activity, and waitFor alternates real sleeps with
 * virtual looper time until the row adapters reach the expected counts. cache() seeds the
 * "mycache" preferences with top picks, a popular entry and a timestamp, which decides whether
 * rows come from the cache or the server. offline() removes the active network. next() reduces the
 * next started intent to its class name and one extra so navigation can be checked as a single
 * string.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_CategoryActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_DetailNewsActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_DownloadActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_GenresActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_SettingActivity_GG;
import com.lorlaza.hdAnimationNovies.R;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.com.tvrecyclerview.TvRecyclerView;
import app.ui2.AppConfig;
import app.utils.ActivityHelper;
import backend.BackendServer;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowToast;

/** J3 home rows, J4 home on TV, J5 home actions against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Static so that it is started once in startServer and stopped once in stopServer for every
     * test in the class.
     */
    static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Reset before every test, because some tests point AppConfig at an unreachable address or
        // change adShowCounter.
        AppConfig.setServer(server.url());
        AppConfig.adShowCounter = 0;
        // the provider the app declares for Picasso's context
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Each of up to 300 rounds sleeps 10 ms of real time so background threads can answer, then
     * advances the main looper by 20 ms so posted and delayed tasks run. That is about 3 s real
     * and 6 s virtual at most.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    static int count(RecyclerView row) {
        // Returns -1 for a row with no adapter yet, so "not loaded" is told apart from an empty
        // row (0).
        return row.getAdapter() == null ? -1 : row.getAdapter().getItemCount();
    }

    static Grahini_HomeActivity_GG home(Intent intent) {
        return Robolectric.buildActivity(Grahini_HomeActivity_GG.class, intent).setup().get();
    }

    static Grahini_HomeActivity_GG loadedHome() throws Exception {
        Grahini_HomeActivity_GG home = home(null);
        // The topic-event and last-update rows are taken as the sign that the server answered.
        waitFor(() -> count(home.topicEventRecycler) > 0 && count(home.lastUpdateRecycler) > 0);
        return home;
    }

    static String next(Grahini_HomeActivity_GG home, String extra) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The greedy pattern removes everything up to the last dot. For example, the genres screen
        // with no "x" extra gives "Grahini_GenresActivity_GG null".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra(extra);
    }

    /** A fresh cache holding twelve movies under every row's key. */
    static void cache(long age, String popular) throws Exception {
        JSONArray movies = new JSONArray();
        for (int i = 0; i < 12; i++) {
            JSONObject m = new JSONObject();
            for (String f : new String[]{"name", "alias", "cover", "backdrop", "description", "director", "star", "tvshow",
                    "rating", "tags", "subtitle", "duration", "releaseDate", "trailer", "quality", "year",
                    "episodesCount", "imdb", "trakt", "season"}) {
                // Every field is "c" plus the index, except cover, which is left empty.
                m.put(f, f.equals("cover") ? "" : "c" + i);
            }
            movies.put(m);
        }
        JSONObject top = new JSONObject().put("data", new JSONObject().put("toppick", movies).put("topicEvent", new JSONArray()));
        // The timestamp is now minus age, so age decides whether the cache counts as fresh.
        // commit() writes synchronously, so the activity built next reads these values.
        RuntimeEnvironment.getApplication().getSharedPreferences("mycache", Context.MODE_PRIVATE).edit()
                .putString("toppick", top.toString()).putString("getPopular", popular)
                .putLong("timeMiliSecond", System.currentTimeMillis() - age).commit();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void rowsLoadFromServerAndOpenDetailAndCategory() throws Exception {
        Grahini_HomeActivity_GG home = loadedHome();
        // These are the counts the server returns for each row.
        assertEquals(3, count(home.topPickRecycler));
        assertEquals(2, count(home.topicEventRecycler));
        assertEquals(5, count(home.popularRecycler));
        assertEquals(5, count(home.trendingRecycler));
        assertEquals(View.GONE, home.emptyText.getVisibility());
        assertEquals(View.VISIBLE, home.popularLayout.getVisibility());
        // The trending response is stored in the cache preferences under getTrending.
        assertTrue(home.cachePrefs.getString("getTrending", "").contains("big-buck-bunny"));

        home.firstRowAdapter.clickListener.onItemClick(0);
        assertEquals("Grahini_DetailNewsActivity_GG " + home.topPickList.get(0).alias, next(home, "alias"));
        home.secondRowAdapter.clickListener.onItemClick(1);
        Intent topic = shadowOf(home).getNextStartedActivity();
        assertEquals(home.topicEventList.get(1).description, topic.getStringExtra("keyword"));
        assertEquals("9", topic.getStringExtra("index"));
        home.popularRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Grahini_DetailNewsActivity_GG " + home.popularList.get(0).name, next(home, "title"));
    }

    @Test
    public void freshCacheIsUsedAndCappedAtTen() throws Exception {
        // Nothing answers at this address, so every row must come from the cache.
        AppConfig.setServer("http://127.0.0.1:1/");
        cache(60_000, "{\"data\":[]}");
        Grahini_HomeActivity_GG home = home(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Twelve movies are cached but only ten are shown. The empty popular array gives an empty
        // adapter (0), not a missing one.
        assertEquals(10, count(home.topPickRecycler));
        assertEquals(0, count(home.popularRecycler));
    }

    @Test
    public void staleOrShortCacheGoesToTheServer() throws Exception {
        // Two hours old counts as stale, so the rows come from the server: 3 top picks instead of
        // the cached 12.
        cache(2 * 3_600_000L, "{}");
        Grahini_HomeActivity_GG stale = home(null);
        waitFor(() -> count(stale.topPickRecycler) == 3 && count(stale.popularRecycler) == 5);

        // The cache is fresh, but the popular entry has no data field. Popular is fetched from the
        // server (5), while top picks still come from the cache, capped at 10.
        cache(60_000, "{}");
        Grahini_HomeActivity_GG shortEntry = home(null);
        waitFor(() -> count(shortEntry.popularRecycler) == 5);
        assertEquals(10, count(shortEntry.topPickRecycler));
    }

    @Test
    public void cacheFromTheDayBeforeGoesToTheServer() throws Exception {
        // stamped a day and a minute ago, so at nearly the same time of day
        cache(24 * 3_600_000L + 60_000, "{\"data\":[]}");
        Grahini_HomeActivity_GG home = home(null);
        waitFor(() -> count(home.topPickRecycler) == 3 && count(home.popularRecycler) == 5);
    }

    @Test
    public void malformedCachedTopPicksDropTheCacheAndComeFromTheServer() throws Exception {
        cache(60_000, "{\"data\":[]}");
        // A cached top pick with only a name is rejected. The whole cache is dropped and every row
        // loads from the server.
        RuntimeEnvironment.getApplication().getSharedPreferences("mycache", Context.MODE_PRIVATE).edit()
                .putString("toppick", "{\"data\":{\"toppick\":[{\"name\":\"x\"}],\"topicEvent\":[]}}").commit();
        Grahini_HomeActivity_GG home = home(null);
        waitFor(() -> count(home.topPickRecycler) == 3 && count(home.topicEventRecycler) == 2);
        assertEquals(View.GONE, home.emptyText.getVisibility());
        assertEquals(View.VISIBLE, home.popularLayout.getVisibility());
    }

    @Test
    public void offlineStartRequestsNothingAndRefreshShowsNoConnect() throws Exception {
        offline();
        Grahini_HomeActivity_GG home = home(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(home.refreshThread);
        // No request is made, so no timestamp is ever stored.
        assertFalse(home.cachePrefs.contains("timeMiliSecond"));
        assertEquals(View.GONE, home.popularLayout.getVisibility());
        assertEquals(View.GONE, home.noConnectLayout.getVisibility());
        // Only the refresh action reveals the no-connection layout; it stays hidden at start.
        shadowOf(home).clickMenuItem(R.id.backup_icon);
        assertEquals(View.VISIBLE, home.noConnectLayout.getVisibility());
    }

    @Test
    public void refreshReloadsAllRows() throws Exception {
        Grahini_HomeActivity_GG home = loadedHome();
        // The adapter is kept so that its replacement proves the refresh rebuilt the trending row.
        RecyclerView.Adapter<?> before = home.trendingRecycler.getAdapter();
        shadowOf(home).clickMenuItem(R.id.backup_icon);
        waitFor(() -> home.trendingRecycler.getAdapter() != before && count(home.lastUpdateRecycler) == 5
                && count(home.topPickRecycler) == 3);
        assertEquals(View.GONE, home.noConnectLayout.getVisibility());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void tvLayoutMenuAndFocusRows() throws Exception {
        Grahini_HomeActivity_GG home = loadedHome();
        assertTrue(Grahini_HomeActivity_GG.isTv);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lnr_menu_tv).getVisibility());
        FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams) home.findViewById(R.id.relative_layout).getLayoutParams();
        float density = home.getResources().getDisplayMetrics().density;
        // The left margin is 5 % of the screen width divided by density. For example, a width of
        // 1920 at density 2 gives 96 / 2 = 48.
        assertEquals((int) ((Grahini_HomeActivity_GG.screenWidth * 5 / 100) / density), margins.leftMargin);
        assertEquals(4, count(home.menuRecycler));

        TvRecyclerView row = home.topPickRecycler;
        // On TV the row marks one item as selected from the start. Focusing child 1 moves the
        // selection there and starts an animation.
        assertTrue(row.selectedItem != null && row.selectedItem.isSelected());
        View item = row.getChildAt(1);
        item.requestFocus();
        assertEquals(1, row.selectedPosition);
        assertTrue(item.getAnimation() != null);

        home.menuRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Menu item 1 opens the genres screen, which carries no "x" extra.
        assertEquals("Grahini_GenresActivity_GG null", next(home, "x"));
    }

    @Test
    public void moreButtonsDrawerAndBack() throws Exception {
        Grahini_HomeActivity_GG home = loadedHome();
        home.popularMoreButton.performClick();
        // The category screen is built from the intent the more button started, and it must load
        // the same popular list.
        Grahini_CategoryActivity_GG category = Robolectric.buildActivity(Grahini_CategoryActivity_GG.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> category.movies.size() == 5);
        assertEquals(home.popularList.get(0).alias, category.movies.get(0).alias);
        home.trendingLayout.performClick();
        assertEquals("Grahini_CategoryActivity_GG getTrending", next(home, "keyword"));
        home.lastUpdateMoreButton.performClick();
        assertEquals("Grahini_CategoryActivity_GG getLastUpdate", next(home, "keyword"));

        Class<?>[] screens = {Grahini_GenresActivity_GG.class, Grahini_DownloadActivity_GG.class, Grahini_SettingActivity_GG.class};
        // Navigation items 1 to 3 map to screens[i - 1].
        for (int i = 1; i < 4; i++) {
            home.onNavigationItemSelected(home.navigationView.getMenu().getItem(i));
            assertEquals(screens[i - 1].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // The first back press only shows the toast; the second finishes the activity.
        home.onBackPressed();
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void interstitialOnlyPastTheLimitAndOverlayHiddenAfterNoFill() throws Exception {
        // With the counter at the limit, the first home build shows no interstitial and the
        // overlay stays GONE.
        AppConfig.adShowCounter = AppConfig.adShowLimit;
        Grahini_HomeActivity_GG quiet = home(null);
        assertEquals(View.GONE, quiet.progressOverlay.getVisibility());

        // shown (VISIBLE) while the stand-ins answer no fill, then hidden by hideProgress
        Grahini_HomeActivity_GG shown = home(null);
        shadowOf(Looper.getMainLooper()).idle();
        // The second build shows the overlay while the ads answer with no fill, and hideProgress
        // then sets it INVISIBLE. bannerLayout is static, so it is read from the class.
        assertEquals(View.INVISIBLE, shown.progressOverlay.getVisibility());
        assertTrue(Grahini_HomeActivity_GG.bannerLayout.getChildCount() == 2);
    }
}
