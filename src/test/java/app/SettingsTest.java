/*
 * Runs the Settings screen against a local BackendServer started on a free port for each test, and
 * checks the screen's views, preferences and SQLite tables. The Robolectric main looper is driven
 * by hand: waitFor idles it and sleeps until a condition holds, and open() waits for the loading
 * overlay to go before returning a screen. Server answers come back on other threads, so every
 * check that follows a click goes through waitFor or an explicit idle. count() reads the database
 * straight through a HistoryDao, so the DAO rules can be checked row by row.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_SettingActivity_GG;
import com.lorlaza.hdAnimationNovies.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import app.data.film.BookmarkDao;
import app.data.film.FilmContract;
import app.data.film.FilmItem;
import app.data.film.HistoryDao;
import app.ui2.AppConfig;
import backend.BackendServer;

/** J9: the Settings screen (sign-in, sign-out, history sync, display options) and the DAO rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    BackendServer server;
    /**
     * The application's resolver, used to insert movie_details rows through FilmContract's content
     * URI, the same way the app itself writes them.
     */
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * The server must be running and AppConfig pointed at it before any screen is built, because a
     * screen starts its network calls during setup().
     */
    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        AppConfig.setServer(server.url());
    }

    @After
    public void tearDown() {
        // Stops both listeners and the worker pool, so the next test's server gets a fresh port
        // and an empty token set.
        server.stop();
    }

    /**
     * Up to 200 rounds of idle plus 50 ms sleep, about 10 s in all. Each idle runs whatever the
     * server's answers have posted to the main looper. The final call reports a timeout as an
     * assertion failure rather than returning quietly.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /**
     * setup() takes the activity through create, start and resume. The wait then lasts until the
     * progress overlay is GONE, which is taken to mean the screen's first load has finished.
     */
    Grahini_SettingActivity_GG open() throws Exception {
        Grahini_SettingActivity_GG screen = Robolectric.buildActivity(Grahini_SettingActivity_GG.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.progress_overlay).getVisibility() == View.GONE);
        return screen;
    }

    /** Types the name into the Sign in dialog and confirms it. */
    static void signIn(Grahini_SettingActivity_GG screen, String name) {
        // getLatestDialog is the most recently shown dialog. The cast holds only if the sign-in
        // button opens a MaterialDialog with an input field.
        screen.signInButton.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Joins the account text with markers for the visible buttons. For example, signed out shows
     * "Not signed in [in]" and signed in shows the account name followed by " [out]".
     */
    static String shown(Grahini_SettingActivity_GG screen) {
        return screen.accountText.getText() + (screen.signInButton.getVisibility() == View.VISIBLE ? " [in]" : "")
                + (screen.signOutButton.getVisibility() == View.VISIBLE ? " [out]" : "");
    }

    /**
     * A throwaway Activity is built only to reach HistoryDao's database field. bookmark_film,
     * history_film and movie_details are all read through it, so all three live in that one
     * database. A where of "1" counts every row, and try-with-resources closes the cursor.
     */
    int count(String table, String where) {
        try (Cursor c = new HistoryDao(Robolectric.buildActivity(Activity.class).get()).database
                .rawQuery("SELECT * FROM " + table + " WHERE " + where, null)) {
            return c.getCount();
        }
    }

    @Test
    public void signInShowsTheAccountAndSignOutRevokesItsToken() throws Exception {
        Grahini_SettingActivity_GG screen = open();
        assertEquals("Not signed in [in]", shown(screen));
        // an empty name is refused by the server: nothing changes
        signIn(screen, "");
        // waitFor cannot wait for "nothing changes". A fixed pause followed by one idle gives the
        // server's 400 invalid_request for a blank account time to arrive and be handled.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not signed in [in]", shown(screen));
        assertFalse(screen.prefs.contains("account"));

        signIn(screen, "mara");
        waitFor(() -> shown(screen).equals("mara [out]"));
        // The token held in memory must equal the one written to preferences under access_token.
        assertEquals(screen.accessToken, screen.prefs.getString("access_token", null));
        // a new screen reads the stored account
        assertEquals("mara [out]", shown(open()));

        // The sign-in dialog is still the latest one. It is kept so the wait below can notice when
        // a different dialog takes its place.
        Dialog signInDialog = ShadowDialog.getLatestDialog();
        screen.signOutButton.performClick();
        // The dialog comes only with the server's answer, which refuses a token it did not issue.
        waitFor(() -> ShadowDialog.getLatestDialog() != signInDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // Whatever the server answers, the local token, its stored copy and the signed-in view are
        // all gone.
        assertNull(screen.accessToken);
        assertFalse(screen.prefs.contains("access_token"));
        assertEquals("Not signed in [in]", shown(screen));
        // Dismissed so the dialog does not stay open after the test.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void syncWritesFavouredAndWatchedMovies() throws Exception {
        // Each row holds id, is_movie, favoured and history. big-buck-bunny is a favoured movie,
        // sintel is flagged neither way, and caminandes is a watched series.
        String[][] rows = {{"big-buck-bunny", "true", "1", "0"}, {"sintel", "true", "0", "0"}, {"caminandes", "false", "0", "1"}};
        for (String[] r : rows) {
            ContentValues v = new ContentValues();
            v.put("id", r[0]);
            v.put("is_movie", r[1]);
            v.put("title", r[0]);
            v.put("poster_path", "p.png");
            v.put("favoured", r[2]);
            v.put("history", r[3]);
            resolver.insert(FilmContract.MovieDetailsTable.contentUri, v);
        }
        Grahini_SettingActivity_GG screen = open();
        signIn(screen, "mara");
        // Sync needs a signed-in account, so the test waits for the server's token answer to set
        // it.
        waitFor(() -> screen.account != null);
        screen.findViewById(R.id.btn_setting_sync).performClick();
        // The single history row is the last write the test waits for before checking all three
        // tables.
        waitFor(() -> count("history_film", "1") == 1);
        // The server's entries for "mara" are paired in order: 12601 with the favourite, 12605 season 1 with the watched one;
        // the movie is stored as is_show 0, the series as is_show 1.
        assertEquals(1, count("bookmark_film", "alias = 'big-buck-bunny' AND is_show = '0' AND trakt_key = '0126010'"));
        assertEquals(1, count("history_film", "alias = 'caminandes' AND is_show = '1' AND trakt_key = '1126051' AND create_at IS NOT NULL"));
        // Exactly one bookmark and one history row are written. The keys join is_show, trakt id
        // and season in the form daoRules writes as 0+5+0, for example "0" + "12601" + "0".
        assertEquals(1, count("bookmark_film", "1"));
        // After the sync, movie_details keeps only sintel, the row flagged neither favoured nor
        // watched.
        assertEquals(1, count("movie_details", "1"));
        assertEquals(1, count("movie_details", "id = 'sintel'"));
    }

    @Test
    public void displayOptionsSetWhatTheAdaptersRead() throws Exception {
        Grahini_SettingActivity_GG screen = open();
        // The two flags are static, so their starting values are read first, and the test expects
        // each click to flip them.
        boolean fixed = Grahini_HomeActivity_GG.useFixedItemSize, two = Grahini_HomeActivity_GG.twoColumnMode;
        screen.findViewById(R.id.ckb_setting_fixed_size).performClick();
        screen.findViewById(R.id.ckb_setting_two_columns).performClick();
        assertEquals(!fixed, Grahini_HomeActivity_GG.useFixedItemSize);
        assertEquals(!two, Grahini_HomeActivity_GG.twoColumnMode);
        // Clicking again puts both static flags back as they were, so later tests see the same
        // values.
        screen.findViewById(R.id.ckb_setting_fixed_size).performClick();
        screen.findViewById(R.id.ckb_setting_two_columns).performClick();
    }

    @Test
    public void daoRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        BookmarkDao bookmarks = new BookmarkDao(activity);
        // The arguments are alias, is_show, trakt id, season, title and poster, with an optional
        // create_at.
        FilmItem ok = new FilmItem("a1", "0", "5", "0", "A", "p");
        FilmItem broken = new FilmItem("a2", "0", "6", "0", null, "p");
        try {
            bookmarks.insertAll(new ArrayList<>(Arrays.asList(ok, broken)));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The batch is all or nothing: the broken item's missing title throws, and the valid item
        // before it is not kept either.
        assertEquals(0, count("bookmark_film", "1"));

        HistoryDao history = new HistoryDao(activity);
        history.addHistory(new FilmItem("a1", "0", "5", "0", "Old", "p", "2020-01-01T00:00:00.000Z"));
        history.addHistory(new FilmItem("b1", "0", "7", "0", "Other", "p", "2021-01-01T00:00:00.000Z"));
        // Alias b1 and key 0+5+0 each match one earlier row: both are replaced.
        assertTrue(history.addHistory(new FilmItem("b1", "0", "5", "0", "New", "p", "2022-01-01T00:00:00.000Z")));
        // The replacing row is the only one left.
        assertEquals(1, count("history_film", "1"));
        history.addHistory(new FilmItem("c1", "0", "9", "0", "Mid", "p", "2021-06-01T00:00:00.000Z"));
        try {
            // A non-numeric trakt id throws NumberFormatException. The count of 2 afterwards shows
            // nothing was deleted or added, so the check runs before any matching row is removed.
            history.addHistory(new FilmItem("c1", "0", "x", "0", "Bad", "p"));
            fail();
        } catch (NumberFormatException expected) {
        }
        assertEquals(2, count("history_film", "1"));
        // Rows come newest create_at first: 2022 "New", then 2021-06 "Mid". The cursor is read
        // without moveToFirst, so loadByShow returns it already on the first row.
        Cursor newest = history.loadByShow("0");
        assertEquals("New", newest.getString(newest.getColumnIndex("title")));
        newest.moveToNext();
        assertEquals("Mid", newest.getString(newest.getColumnIndex("title")));

        // With neither a usable alias nor a key there is nothing to match: no row is deleted.
        assertTrue(history.addHistory(new FilmItem("", "0", "0", "0", "Short", "p")));
        assertEquals(3, count("history_film", "1"));
        // Bare movie_details rows carrying only an id, used to check removeMovieDetails.
        for (String id : new String[]{"m1", "m2"}) {
            ContentValues v = new ContentValues();
            v.put("id", id);
            resolver.insert(FilmContract.MovieDetailsTable.contentUri, v);
        }
        // An id that is absent ("x") and a null id both remove nothing. Only an exact id match
        // removes that row and no other.
        history.removeMovieDetails(new FilmItem("x", "0", "5", "0", "X", "p"));
        history.removeMovieDetails(new FilmItem(null, "0", "5", "0", "X", "p"));
        assertEquals(2, count("movie_details", "1"));
        history.removeMovieDetails(new FilmItem("m1", "0", "5", "0", "M", "p"));
        assertEquals(1, count("movie_details", "id = 'm2'"));
        assertEquals(0, count("movie_details", "id = 'm1'"));
    }
}
