/*
 * Exercises playback, the resume point and subtitle handling of the player screen under
 * Robolectric against a local BackendServer. detail builds the extras for a movie stream, open
 * drives the activity through its full setup, and waitFor polls until a condition holds; open and
 * waitFor are also used by PlayerShareTest. Most assertions read static fields of the activity, so
 * when a test opens several screens, the values checked are those of the screen opened last.
 * Subtitle choices and the resume point are kept in SharedPreferences named after movieAlias,
 * which is how a reopened screen restores them.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;
import com.lorlaza.hdAnimationNovies.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import app.adapters.LanguageListAdapter;
import app.ui.fragments.OfflineSubtitleFragment;
import app.ui.fragments.OnlineSubtitleFragment;
import app.ui2.AppConfig;
import backend.BackendServer;

/** J10 playback and J11 subtitles of the player screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; every stream URL is built from server.url().
        server = BackendServer.start(0);
        AppConfig.setServer(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The extras Detail passes for a movie stream. */
    Intent detail(String file) {
        // Both extras point at the same URL. headerStreaming is a JSON object of request headers,
        // which rules checks with a capture server.
        return new Intent().putExtra("streaming", server.url() + file).putExtra("streaming_cast", server.url() + file)
                .putExtra("headerStreaming", "{\"X-Stream-Key\":\"hdmovies\"}").putExtra("movie_name", "Big Buck Bunny")
                .putExtra("VIDEO_TITLE", "Big Buck Bunny").putExtra("movieAlias", "big-buck-bunny")
                .putExtra("movie_id", "big-buck-bunny").putExtra("isMovie", true).putExtra("imdbid", "tt1254207");
    }

    static ActivityController<Grahini_VideoPlayerActivity_GG> open(Intent intent) {
        // setup runs create, start, resume and makes the activity visible, so the returned
        // controller holds a screen that has already begun loading its stream.
        return Robolectric.buildActivity(Grahini_VideoPlayerActivity_GG.class, intent).setup();
    }

    /**
     * Polls up to 400 rounds. Each round advances the main looper by 25 ms of fake time and then
     * sleeps 20 ms of real time, so both main-thread posts and background work can finish. The
     * real-time limit is about 8 seconds.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The condition is checked once more after the loop, so a timeout fails with the "timed
        // out" message.
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void playsTheStreamAndKeepsTheResumePoint() {
        ActivityController<Grahini_VideoPlayerActivity_GG> c = open(detail("media/movie.wav"));
        Grahini_VideoPlayerActivity_GG a = c.get();
        // A plain WAV path on the server yields a ProgressiveMediaSource.
        assertTrue(Grahini_VideoPlayerActivity_GG.mediaSource instanceof ProgressiveMediaSource);
        assertEquals("Big Buck Bunny", ((TextView) a.findViewById(R.id.title_video)).getText().toString());
        waitFor(() -> Grahini_VideoPlayerActivity_GG.player.getPlaybackState() == Player.STATE_READY);
        Grahini_VideoPlayerActivity_GG.player.seekTo(1200);
        // The player is waited on again because a seek leaves it buffering until it is ready at
        // the new position.
        waitFor(() -> Grahini_VideoPlayerActivity_GG.player.getPlaybackState() == Player.STATE_READY);
        long at = Grahini_VideoPlayerActivity_GG.player.getCurrentPosition();
        // Pausing alone saves the exact current position, which is asserted two lines below.
        c.pause();
        SharedPreferences prefs = a.getSharedPreferences("big-buck-bunny", Context.MODE_PRIVATE);
        assertTrue(at >= 1200);
        assertEquals(at, prefs.getLong("resumePosition", 0));
        c.stop().destroy();
        // stop and destroy save the position again, as the player last reported it
        long saved = prefs.getLong("resumePosition", 0);
        // After stop and destroy, only a lower bound of 1200 is asserted, since the stored value
        // may differ from at.
        assertTrue(saved >= 1200);

        a = open(detail("media/movie.wav")).get();
        // The reopened screen starts at or after the saved point.
        assertTrue(Grahini_VideoPlayerActivity_GG.player.getCurrentPosition() >= saved);
        a.findViewById(R.id.btn_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void destroyingTheScreenReleasesThePlayer() {
        ActivityController<Grahini_VideoPlayerActivity_GG> c = open(detail("media/movie.wav"));
        waitFor(() -> Grahini_VideoPlayerActivity_GG.player.getPlaybackState() == Player.STATE_READY);
        c.pause().stop().destroy();
        // The static player field still refers to the released player, which has gone back to
        // idle.
        assertEquals(Player.STATE_IDLE, Grahini_VideoPlayerActivity_GG.player.getPlaybackState());
    }

    @Test
    public void searchesChoosesAndRestoresASubtitle() {
        ActivityController<Grahini_VideoPlayerActivity_GG> c = open(detail("media/movie.wav"));
        Grahini_VideoPlayerActivity_GG a = c.get();
        Set<String> shown = new HashSet<>();
        // Collects the text of every cue the player renders, so the test can check that a shown
        // cue comes from the loaded subtitle.
        Grahini_VideoPlayerActivity_GG.player.addListener(new Player.Listener() {
            @Override
            public void onCues(CueGroup cues) {
                cues.cues.forEach(cue -> shown.add(cue.text.toString()));
            }
        });
        a.findViewById(R.id.btn_subtitles).performClick();
        // Tab 1 is the online search, which queries the backend.
        Grahini_VideoPlayerActivity_GG.tabLayout.getTabAt(1).select();
        waitFor(() -> OnlineSubtitleFragment.recyclerView.getAdapter() != null
                && OnlineSubtitleFragment.recyclerView.findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = OnlineSubtitleFragment.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount()); // English, French, Spanish
        assertEquals(View.VISIBLE, Grahini_VideoPlayerActivity_GG.slideView.getVisibility());
        // Clicking row 0 makes a row at position 1 appear, and that row is clicked next to choose
        // the subtitle.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> Grahini_VideoPlayerActivity_GG.subtitleText != null
                && Grahini_VideoPlayerActivity_GG.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
        // subtitleText keeps the SRT as downloaded, with comma milliseconds.
        assertTrue(Grahini_VideoPlayerActivity_GG.subtitleText.contains("00:00:01,000 --> 00:00:03,000\nA big rabbit wakes up."));
        waitFor(() -> !shown.isEmpty());
        assertTrue(Grahini_VideoPlayerActivity_GG.subtitleText.contains(shown.iterator().next()));
        SharedPreferences prefs = a.getSharedPreferences("big-buck-bunny", Context.MODE_PRIVATE);
        assertEquals("English", prefs.getString("title", ""));
        assertEquals("http127001" + server.port() + "subtitles9001srt.srt", prefs.getString("filename", ""));
        // The button shows the first two characters of the saved title: English gives En.
        assertEquals("En", Grahini_VideoPlayerActivity_GG.subtitlesButton.getText().toString());
        // the Offline tab lists the saved row and loads it from its private file
        waitFor(() -> OfflineSubtitleFragment.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, OfflineSubtitleFragment.recyclerView.getAdapter().getItemCount());
        // Cleared so that the next assertion proves the Offline row reloaded the text.
        Grahini_VideoPlayerActivity_GG.subtitleText = null;
        OfflineSubtitleFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlt_Child).performClick();
        assertTrue(Grahini_VideoPlayerActivity_GG.subtitleText.contains("A big rabbit wakes up."));

        // off and on again
        a.findViewById(R.id.ckb_subtitle).performClick();
        assertEquals("none", prefs.getString("displaysub", ""));
        // Turning subtitles off stores none and shows CC; turning them back on restores yes and
        // En.
        assertEquals("CC", Grahini_VideoPlayerActivity_GG.subtitlesButton.getText().toString());
        a.findViewById(R.id.ckb_subtitle).performClick();
        assertEquals("yes", prefs.getString("displaysub", ""));
        assertEquals("En", Grahini_VideoPlayerActivity_GG.subtitlesButton.getText().toString());
        // delay, size, font, background
        a.findViewById(R.id.btn_plus).performClick();
        // Each plus click adds 0.5 and each minus subtracts 0.5: from 0 to 0.5, then 0, then -0.5.
        assertEquals("0.5", Grahini_VideoPlayerActivity_GG.delayText.getText().toString());
        a.findViewById(R.id.btn_minius).performClick();
        a.findViewById(R.id.btn_minius).performClick();
        assertEquals("-0.5", Grahini_VideoPlayerActivity_GG.delayText.getText().toString());
        a.findViewById(R.id.rbn_huge).performClick();
        // The huge size option sets the size to 70.
        assertEquals(70, a.subtitleSize);
        a.findViewById(R.id.rbn_blesd).performClick();
        assertNotEquals(Typeface.DEFAULT, a.subtitleTypeface);
        a.findViewById(R.id.ckb_background).performClick();
        assertEquals(0, a.subtitleBackgroundColor);
        // the External tab, closed again by back
        Grahini_VideoPlayerActivity_GG.tabLayout.getTabAt(2).select();
        assertTrue(Grahini_VideoPlayerActivity_GG.externalTabLayout.isShown());
        a.onBackPressed();
        // Back from the External tab returns to tab 1 instead of leaving the screen.
        assertEquals(1, Grahini_VideoPlayerActivity_GG.tabLayout.getSelectedTabPosition());
        a.findViewById(R.id.btnclose).performClick();
        // The close button hides the subtitle panel.
        assertNotEquals(View.VISIBLE, Grahini_VideoPlayerActivity_GG.slideView.getVisibility());
        c.pause().stop().destroy();

        // reopened, the saved subtitle is loaded from its private file
        a = open(detail("media/movie.wav")).get();
        // The restore uses the title, alias and file name saved in the preferences earlier in this
        // test.
        assertEquals("En", Grahini_VideoPlayerActivity_GG.subtitlesButton.getText().toString());
        assertTrue(Grahini_VideoPlayerActivity_GG.subtitleText.contains("A big rabbit wakes up."));
    }

    @Test
    public void searchesSubtitlesForATitleWithMarkupCharacters() {
        // the title is text in the XML-RPC call, so its "&" and "<" keep the call well-formed
        Grahini_VideoPlayerActivity_GG a = open(detail("media/movie.wav").putExtra("movie_name", "Bunny & Friends <Extended>")).get();
        a.findViewById(R.id.btn_subtitles).performClick();
        Grahini_VideoPlayerActivity_GG.tabLayout.getTabAt(1).select();
        waitFor(() -> OnlineSubtitleFragment.recyclerView.getAdapter() != null
                && OnlineSubtitleFragment.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals(3, OnlineSubtitleFragment.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void rules() throws Exception {
        Grahini_VideoPlayerActivity_GG a = open(detail("media/movie.wav")).get();
        // SRT cues (CRLF too) shifted by the delay in seconds; a time below zero is held at zero
        Grahini_VideoPlayerActivity_GG.subtitleCues = new ArrayList<>();
        // A delay of 1.5 moves every cue 1.5 s earlier: 10,000 becomes 08,500. 00,200 and 01,000
        // would fall below zero, so both become 00,000. The output uses LF and ends each cue with
        // a blank line.
        Grahini_VideoPlayerActivity_GG.delayText.setText("1.5");
        assertEquals("1\n00:00:08,500 --> 00:00:10,500\nHello\n\n2\n00:00:00,000 --> 00:00:00,000\nWorld\n\n",
                Grahini_VideoPlayerActivity_GG.shiftSubtitles("1\r\n00:00:10,000 --> 00:00:12,000\r\nHello\r\n\r\n2\r\n00:00:00,200 --> 00:00:01,000\r\nWorld\r\n"));
        // 3723500 ms = 3600000 + 120000 + 3000 + 500, so the result is 01:02:03,500. parseTime is
        // the inverse.
        assertEquals("01:02:03,500", Grahini_VideoPlayerActivity_GG.formatTime(3723500));
        assertEquals(3723500, Grahini_VideoPlayerActivity_GG.parseTime("01:02:03,500"));
        // the resume point is saved only when positive
        SharedPreferences prefs = a.getSharedPreferences("big-buck-bunny", Context.MODE_PRIVATE);
        Grahini_VideoPlayerActivity_GG.resumePosition = 0;
        a.saveResumeState();
        // A zero position writes nothing, so the key stays absent; 700 is then stored as is.
        assertFalse(prefs.contains("resumePosition"));
        Grahini_VideoPlayerActivity_GG.resumePosition = 700;
        a.saveResumeState();
        assertEquals(700, prefs.getLong("resumePosition", 0));
        // the source type comes from the path; a stream that can't play shows the error toast
        assertTrue(open(detail("media/hls/master.m3u8")).get().mediaSource instanceof HlsMediaSource);
        assertTrue(open(detail("media/x.ism/Manifest")).get().mediaSource instanceof SsMediaSource);
        assertTrue(open(detail("media/movie.mpd")).get().mediaSource instanceof DashMediaSource);
        // At least one of these streams fails to play, and the screen then shows the error toast.
        waitFor(() -> "This stream can't play, please try another stream from quality list".equals(ShadowToast.getTextOfLatestToast()));
        // requests carry the headerStreaming headers and the app's user agent
        Map<String, String> seen = new ConcurrentHashMap<>();
        // The capture server binds a free port, records the two headers of the first request and
        // answers 404.
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", x -> {
            seen.put("key", x.getRequestHeaders().getFirst("X-Stream-Key"));
            seen.put("agent", x.getRequestHeaders().getFirst("User-Agent"));
            x.sendResponseHeaders(404, -1);
        });
        capture.start();
        // detail("") only sets streaming_cast to the bare server URL; streaming is replaced with
        // the capture address.
        open(detail("").putExtra("streaming", "http://127.0.0.1:" + capture.getAddress().getPort() + "/movie.wav"));
        // Waits until both header values have been recorded.
        waitFor(() -> seen.size() == 2);
        capture.stop(0);
        assertEquals("hdmovies", seen.get("key"));
        // The user agent is exactly AppConfig.userAgentPrefix, with nothing appended.
        assertEquals(AppConfig.userAgentPrefix, seen.get("agent"));
        // a saved subtitle is restored only for the same alias, and needs a title of two characters
        prefs = a.getSharedPreferences("sintel", Context.MODE_PRIVATE);
        prefs.edit().putString("alias", "big-buck-bunny").putString("title", "English").commit();
        open(detail("media/movie.wav").putExtra("movieAlias", "sintel"));
        // Because the aliases differ, nothing is restored and the subtitle checkbox stays
        // disabled.
        assertFalse(Grahini_VideoPlayerActivity_GG.subtitleCheckBox.isEnabled());
        prefs.edit().putString("alias", "sintel").putString("title", "E").commit();
        // With matching aliases but a one-character title, opening throws
        // StringIndexOutOfBoundsException, which is consistent with the button taking two
        // characters of the title.
        assertThrows(StringIndexOutOfBoundsException.class, () -> open(detail("media/movie.wav").putExtra("movieAlias", "sintel")));
        // back on a phone-wide screen leaves
        a.onBackPressed();
        // Here a is the first screen opened in this test; on a phone-width screen, back finishes
        // it.
        assertTrue(a.isFinishing());
    }
}
