package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jama.carouselview.CarouselView;
import com.squareup.picasso.PicassoProvider;
import com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM.Muladhara_AnimeDescriptionActivity_MM;
import com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM.Muladhara_EpisodePlayingActivity_MM;
import com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM.Muladhara_MainActivity_MM;
import com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM.Muladhara_UI_MM.Muladhara_Favourites_MM.Muladhara_FavouritesFragment_MM;
import com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM.Muladhara_UI_MM.Muladhara_Home_MM.Muladhara_HomeFragment_MM;
import com.lorlaza.hdAnimationNovies.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import app.anime.core.main.AppState;
import app.anime.core.main.ui.episodes.EpisodesFragment;
import app.anime.core.main.ui.overview.OverviewFragment;
import app.ui2.AppConfig;
import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** J17-J21: the anime screens from the anime launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnimeTest {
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
        AppConfig.setServer(server.url());
        // The platform starts the manifest's providers with the app; Robolectric only on demand.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Muladhara_HomeFragment_MM.instance = null;
        AppState.watchedChanged = true;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    static int count(AdapterView<?> list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    static int count(Muladhara_MainActivity_MM main, int carousel) {
        return ((CarouselView) main.findViewById(carousel)).itemsLayout.getChildCount();
    }

    static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static Muladhara_MainActivity_MM loadedMain(ActivityController<Muladhara_MainActivity_MM> c) throws Exception {
        Muladhara_MainActivity_MM main = c.setup().get();
        Muladhara_HomeFragment_MM home = Muladhara_HomeFragment_MM.instance;
        waitFor(() -> home.dubbedLoaded && home.subbedLoaded && home.ongoingLoaded);
        return main;
    }

    /** Opens the screen the last click started, checking its class. */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static ActionMenuView menu(View v) {
        if (v instanceof ActionMenuView) return (ActionMenuView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ActionMenuView found = menu(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the toolbar's search action and returns its SearchView. */
    static SearchView search(Muladhara_MainActivity_MM main) {
        Menu menu = menu(main.getWindow().getDecorView()).getMenu();
        menu.performIdentifierAction(R.id.action_search, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchView) menu.findItem(R.id.action_search).getActionView();
    }

    @Test
    public void j17MainShowsSectionsAdsAndSearchOpensDescription() throws Exception {
        AppConfig.adShowCount = AppConfig.adShowThreshold + 1;
        Muladhara_MainActivity_MM main = loadedMain(Robolectric.buildActivity(Muladhara_MainActivity_MM.class));
        assertEquals(View.INVISIBLE, main.progressOverlay.getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof Muladhara_HomeFragment_MM);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_favourites);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof Muladhara_FavouritesFragment_MM);

        search(main).setQuery("moon", true);
        AdapterView<?> list = main.findViewById(R.id.animeSearchList);
        waitFor(() -> count(list) == 2);
        assertEquals("Moon Guardians (Dub)", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.searchResultTitle)).getText());
        click(list, 1);
        next(main, Muladhara_AnimeDescriptionActivity_MM.class);
        assertEquals("Moon Guardians (Dub)", AppState.selectedAnime.title);
        assertNotNull(AppState.selectedAnime.image);
    }

    @Test
    public void searchRules() throws Exception {
        Muladhara_MainActivity_MM main = loadedMain(Robolectric.buildActivity(Muladhara_MainActivity_MM.class));
        SearchView view = search(main);
        view.setQuery("mo", true);
        assertNull(main.searchTask);
        // The page for a search without a match has no results widget: an empty list, not a crash.
        view.setQuery("nothing like this", true);
        AdapterView<?> list = main.findViewById(R.id.animeSearchList);
        waitFor(() -> count(list) == 0);
        assertTrue(main.searchTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertTrue(!main.searchTask.loadingDialog.isShowing());
    }

    @Test
    public void j18HomeCarouselsOpenDescription() throws Exception {
        Muladhara_MainActivity_MM main = loadedMain(Robolectric.buildActivity(Muladhara_MainActivity_MM.class));
        assertEquals(2, count(main, R.id.airingCarousel));
        assertEquals(3, count(main, R.id.trendingCarousel));
        assertEquals(3, count(main, R.id.popularCarousel));
        assertTrue(!Muladhara_HomeFragment_MM.instance.loadingDialog.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.recentWatchedLayout).getVisibility());
        ((CarouselView) main.findViewById(R.id.airingCarousel)).itemsLayout.getChildAt(1).performClick();
        next(main, Muladhara_AnimeDescriptionActivity_MM.class);
        assertEquals("Star Courier (Dub)", AppState.selectedAnime.title);
    }

    @Test
    public void homeLeftWhileLoadingThenShownAgain() throws Exception {
        Muladhara_MainActivity_MM main = Robolectric.buildActivity(Muladhara_MainActivity_MM.class).setup().get();
        Muladhara_HomeFragment_MM home = Muladhara_HomeFragment_MM.instance;
        // The user backs out of the loading dialog and opens Favourites while the serial loads run.
        home.loadingDialog.onBackPressed();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_favourites);
        shadowOf(Looper.getMainLooper()).idle();
        // Queued behind the three loads on the serial executor, so it runs once they have ended.
        CountDownLatch loadsEnded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loadsEnded::countDown);
        assertTrue(loadsEnded.await(30, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // Back on Home the carousels load again, each item once.
        nav.setSelectedItemId(R.id.navigation_home);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> home.dubbedLoaded && home.subbedLoaded && home.ongoingLoaded);
        assertEquals(2, count(main, R.id.airingCarousel));
        assertEquals(3, count(main, R.id.trendingCarousel));
        assertEquals(3, count(main, R.id.popularCarousel));
    }

    @Test
    public void j19FavouriteSearchesTitleAndSkipsDub() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putString("Star Courier", "x").putString("Quiet Harbor Club", "x").commit();
        Muladhara_MainActivity_MM main = loadedMain(Robolectric.buildActivity(Muladhara_MainActivity_MM.class));
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_favourites);
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> grid = main.findViewById(R.id.animeFavGridView);
        assertEquals(2, count(grid));
        // "Quiet Storm" comes first in a search for the first word alone; the whole title must be sent.
        String[][] cases = {{"Star Courier", "star-courier"}, {"Quiet Harbor Club", "quiet-harbor-club"}};
        for (String[] c : cases) {
            click(grid, c[0].equals(grid.getAdapter().getItem(0)) ? 0 : 1);
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            next(main, Muladhara_AnimeDescriptionActivity_MM.class);
            assertEquals(c[0], AppState.selectedAnime.title);
            assertEquals(server.url() + "anime/" + c[1] + "/", AppState.selectedAnime.link);
        }
    }

    @Test
    public void favouriteTheSearchCannotFindOpensNothing() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putString("Lost Lagoon", "x").commit();
        Muladhara_MainActivity_MM main = loadedMain(Robolectric.buildActivity(Muladhara_MainActivity_MM.class));
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_favourites);
        shadowOf(Looper.getMainLooper()).idle();
        Muladhara_FavouritesFragment_MM fav = (Muladhara_FavouritesFragment_MM) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        click(main.findViewById(R.id.animeFavGridView), 0);
        waitFor(() -> !fav.searchDialog.isShowing());
        assertEquals("Could not find Lost Lagoon", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void descriptionWithNoAnimeSelected() throws Exception {
        AppState.selectedAnime = null;
        Muladhara_AnimeDescriptionActivity_MM desc = Robolectric.buildActivity(Muladhara_AnimeDescriptionActivity_MM.class).setup().get();
        EpisodesFragment episodes = (EpisodesFragment) desc.pagerAdapter.fragments.get(1);
        waitFor(() -> episodes.episodeList != null && count(episodes.episodeList) == 0);
        desc.findViewById(R.id.addToFavouriteButton).performClick();
        assertTrue(desc.getSharedPreferences("preferences", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void episodeWithoutPlayerSaysSo() throws Exception {
        Muladhara_MainActivity_MM main = loadedMain(Robolectric.buildActivity(Muladhara_MainActivity_MM.class));
        ((CarouselView) main.findViewById(R.id.trendingCarousel)).itemsLayout.getChildAt(2).performClick();
        Muladhara_AnimeDescriptionActivity_MM desc = next(main, Muladhara_AnimeDescriptionActivity_MM.class);
        assertEquals("Tea House Tales", AppState.selectedAnime.title);
        EpisodesFragment episodes = (EpisodesFragment) desc.pagerAdapter.fragments.get(1);
        waitFor(() -> episodes.episodeList != null && count(episodes.episodeList) == 4);
        // The newest episode's page has no player yet.
        click(episodes.episodeList, 3);
        Muladhara_EpisodePlayingActivity_MM player = next(desc, Muladhara_EpisodePlayingActivity_MM.class);
        waitFor(() -> player.fetchTask.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(shadowOf(player.webView).getLastLoadedUrl());
        assertTrue(!player.loadingDialog.isShowing());
        assertEquals("This episode could not be loaded", ShadowToast.getTextOfLatestToast());
    }

    // The stand-in's HTTPS listener runs on the JDK's TLS, which fails with Robolectric's Conscrypt put first.
    @ConscryptMode(ConscryptMode.Mode.OFF)
    @Test
    public void j20j21DescriptionTabsFavouriteEpisodeAndRecentlyWatched() throws Exception {
        ActivityController<Muladhara_MainActivity_MM> c = Robolectric.buildActivity(Muladhara_MainActivity_MM.class);
        Muladhara_MainActivity_MM main = loadedMain(c);
        ((CarouselView) main.findViewById(R.id.trendingCarousel)).itemsLayout.getChildAt(0).performClick();
        Muladhara_AnimeDescriptionActivity_MM desc = next(main, Muladhara_AnimeDescriptionActivity_MM.class);
        assertEquals("Moon Guardians", AppState.selectedAnime.title);
        assertNotNull(shadowOf(((android.widget.ImageView) desc.findViewById(R.id.animeImageView)).getDrawable()));
        assertEquals("Overview", desc.tabLayout.getTabAt(0).getText());
        assertEquals("Episodes", desc.tabLayout.getTabAt(1).getText());
        OverviewFragment overview = (OverviewFragment) desc.pagerAdapter.fragments.get(0);
        EpisodesFragment episodes = (EpisodesFragment) desc.pagerAdapter.fragments.get(1);
        waitFor(() -> overview.overviewText != null && overview.overviewText.getText().toString().contains("moon gate")
                && episodes.episodeList != null && count(episodes.episodeList) == 3);

        SharedPreferences prefs = desc.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        desc.findViewById(R.id.addToFavouriteButton).performClick();
        assertTrue(prefs.contains("Moon Guardians"));
        assertEquals("Added to Favourites!", ShadowToast.getTextOfLatestToast());
        desc.findViewById(R.id.addToFavouriteButton).performClick();
        assertTrue(!prefs.contains("Moon Guardians"));

        click(episodes.episodeList, 1);
        Muladhara_EpisodePlayingActivity_MM player = next(desc, Muladhara_EpisodePlayingActivity_MM.class);
        waitFor(() -> shadowOf(player.webView).getLastLoadedUrl() != null);
        String embed = shadowOf(player.webView).getLastLoadedUrl();
        assertTrue(embed, embed.matches("https://127\\.0\\.0\\.1:\\d+/anime/embed/moon-guardians/2"));
        // The URL the WebView was given answers over TLS, trusting the stand-in's certificate.
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(server.keyStore);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection conn = (HttpsURLConnection) new URL(embed).openConnection();
        conn.setSSLSocketFactory(tls.getSocketFactory());
        conn.setReadTimeout(10000);
        assertEquals(200, conn.getResponseCode());
        assertTrue(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<video"));

        c.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.recentWatchedLayout).getVisibility());
        assertEquals(1, count(main, R.id.recentlyWatchedCarousel));
    }
}
