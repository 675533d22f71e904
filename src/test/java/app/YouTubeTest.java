/*
 * Checks the video list, the player screen and the watch-page extraction against one BackendServer
 * shared by the whole class. The list and player tests build activities with Robolectric and drive
 * the YouTube player views directly through their fields: the cued video id, the listeners, and
 * the fullscreen reports delivered on the main looper. The extraction test points AppConfig at the
 * server and runs an ExtractionTask synchronously, reading the title, counts and streams that the
 * server's watch page carries.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.lorlaza.hdAnimationNovies.Nirakara_AniYt_NN.Nirakara_Play_View_NN;
import com.lorlaza.hdAnimationNovies.Nirakara_AniYt_NN.Nirakara_VidListActivity_NN;
import com.lorlaza.hdAnimationNovies.R;

import app.ui2.AppConfig;
import app.youtube.ExtractionTask;
import app.youtube.YouTubeExtraction;
import app.youtube.YouTubeExtractor;
import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J22-J24: the YouTube list and player on the player stand-in, and the watch-page extraction. */
@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {
    /**
     * Started once for the class. Only the extraction test points AppConfig at it.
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

    static void idle() {
        // Runs every task queued on the main looper, including callbacks that the player and the
        // ads post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j22ListShowsVideosWithThumbnailsAndOpensPlayer() {
        // One above the threshold, so opening the list takes the interstitial path.
        AppConfig.screenOpens = AppConfig.interstitialThreshold + 1;
        Nirakara_VidListActivity_NN list = Robolectric.buildActivity(Nirakara_VidListActivity_NN.class).setup().get();
        idle();
        // the interstitial showed the overlay; both ads answered no fill, the overlay was hidden
        // and the AdMob banner took the banner's place
        assertEquals(View.INVISIBLE, list.progressOverlay.getVisibility());
        assertEquals(list.gmsAdView.getParent(), list.findViewById(R.id.adView));

        ListView view = ((Nirakara_VidListActivity_NN.Nirakara_VideoListFragment_NN)
                list.getFragmentManager().findFragmentById(R.id.list_fragment)).getListView();
        // 73 entries in the adapter. Row index 2 is the third child view, and it is the one
        // clicked below.
        assertEquals(73, view.getAdapter().getCount());
        View row = view.getChildAt(2);
        assertEquals("Anime TvHub 71", ((TextView) row.findViewById(R.id.text)).getText());
        // The thumbnail's loader holds the id the row asked it to load.
        assertEquals("tGP2Zn8FqIU", ((YouTubeThumbnailView) row.findViewById(R.id.thumbnail)).loader.videoId);

        view.performItemClick(row, 2, 0);
        // The shadow only records the intent, so the player activity is not actually started here.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Nirakara_Play_View_NN.class.getName(), intent.getComponent().getClassName());
        assertEquals("tGP2Zn8FqIU", intent.getStringExtra("videoid"));
    }

    @Test
    public void j23PlayerCuesIdAndFollowsFullscreenReports() {
        Nirakara_Play_View_NN play = Robolectric.buildActivity(Nirakara_Play_View_NN.class,
                new Intent().putExtra("videoid", "EocKjvi7P8c")).setup().get();
        idle();
        YouTubePlayer player = ((YouTubePlayerView) play.findViewById(R.id.player)).player;
        assertEquals("EocKjvi7P8c", player.videoId);
        assertEquals(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT, player.fullscreenControlFlags);
        assertTrue(player.playerStateChangeListener != null && player.playbackEventListener != null);

        // The click alone does not change fullscreen. The flag flips only after idle, when the
        // player's fullscreen report is handled on the main looper.
        play.findViewById(R.id.fullscreen_button).performClick();
        assertFalse(play.fullscreen);
        idle();
        assertTrue(play.fullscreen);
        assertEquals(View.GONE, play.otherViews.getVisibility());
        // In fullscreen the player fills its parent, and the other views return once the second
        // report arrives.
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, play.playerView.getLayoutParams().height);
        play.findViewById(R.id.fullscreen_button).performClick();
        idle();
        assertEquals(View.VISIBLE, play.otherViews.getVisibility());
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, play.playerView.getLayoutParams().height);

        // a restored player keeps what it plays
        YouTubePlayer restored = new YouTubePlayer();
        // With wasRestored true, no video is cued, but the activity still registers itself as the
        // fullscreen listener.
        play.onInitializationSuccess(play.playerView, restored, true);
        assertNull(restored.videoId);
        assertEquals(play, restored.onFullscreenListener);

        // The first back press only shows the toast, and the second one finishes the screen.
        play.onBackPressed();
        assertFalse(play.isFinishing());
        assertEquals("click BACK again to exit Video", ShadowToast.getTextOfLatestToast());
        play.onBackPressed();
        assertTrue(play.isFinishing());
    }

    @Test
    public void j24ExtractionReadsWatchPage() throws Exception {
        AppConfig.setServer(server.url());
        // Both constructor arguments are null. call() runs the extraction on the test thread.
        YouTubeExtractor extractor = new YouTubeExtractor(null, null);
        YouTubeExtraction yt = new ExtractionTask<YouTubeExtraction>(extractor, "LfNiC9XiKTU").call();
        assertEquals("Anime TvHub 72", yt.title);
        assertEquals("Anime TvHub", yt.author);
        // The server's view_count string "7200" comes back as a Long.
        assertEquals(Long.valueOf(7200), yt.viewCount);
        assertEquals(2, yt.videoStreams.size());
        // The second stream is the data's WAV file, made absolute with the server URL, and its
        // format is audio/wav because the file name does not end in .m3u8.
        assertEquals(server.url() + "media/movie.wav", yt.videoStreams.get(1).url);
        assertEquals("audio/wav", yt.videoStreams.get(1).format);
        // an unknown id gets a page without ytplayer.config
        assertThrows(IllegalArgumentException.class,
                () -> new ExtractionTask<YouTubeExtraction>(extractor, "unknown").call());
    }
}
