/*
 * Drives the player screen's Wi-Fi sharing and casting under Robolectric against a local
 * BackendServer started fresh for each test. setUp points AppConfig at that server and clears the
 * shared CastContext; tearDown stops the backend and any video or subtitle server the screen left
 * in its static fields. Each test opens the screen through PlayerTest's open helper and often
 * loads a subtitle with loadSubtitle. It then either fetches the shared pages over HTTP with get,
 * or starts and ends a CastSession and inspects what its RemoteMediaClient received.
 */
package app;

import static app.PlayerTest.open;
import static app.PlayerTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_WebServer_GG.Grahini_ExpandedControlsActivity_GG;
import com.lorlaza.hdAnimationNovies.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import app.ui2.AppConfig;
import backend.BackendServer;

/** J12: Wi-Fi share over the local servers and casting through the stand-in's session. */
@RunWith(RobolectricTestRunner.class)
public class PlayerShareTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so every address in these tests is built from
        // server.url() rather than a fixed one.
        server = BackendServer.start(0);
        AppConfig.setServer(server.url());
        // Cleared so that a session started by an earlier test is not still attached when the next
        // test opens the screen.
        CastContext.sharedInstance = null;
    }

    @After
    public void tearDown() {
        server.stop();
        // servers of a screen a test leaves open
        if (Grahini_VideoPlayerActivity_GG.videoServer != null) Grahini_VideoPlayerActivity_GG.videoServer.stop();
        // These servers live in static fields and outlive the activity, so they are stopped here
        // even when a test fails before it closes the screen.
        if (Grahini_VideoPlayerActivity_GG.subtitleServer != null) Grahini_VideoPlayerActivity_GG.subtitleServer.stop();
    }

    /**
     * Reads the whole response body of a GET into memory; try-with-resources closes the stream
     * even if reading fails, and any I/O or HTTP error propagates and fails the test.
     */
    static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * With on true, installs a connected Wi-Fi NetworkInfo as the active network and enables
     * Wi-Fi; with on false, clears the active network and disables Wi-Fi, which is the offline
     * state the share button checks.
     */
    static void wifi(Context context, boolean on) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the private field is written directly to make
        // getTypeName report WIFI as well as the numeric type.
        ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? info : null);
        context.getSystemService(WifiManager.class).setWifiEnabled(on);
    }

    /**
     * Loads the SRT from the backend through the player's static loadSubtitle and blocks until
     * subtitleText is filled, so later share or cast steps find the text ready.
     */
    void loadSubtitle() {
        Grahini_VideoPlayerActivity_GG.loadSubtitle(server.url() + "subtitles/9001.srt");
        waitFor(() -> Grahini_VideoPlayerActivity_GG.subtitleText != null);
    }

    @Test
    public void sharesVideoSubtitleAndPageOverWifi() throws Exception {
        // a downloaded movie, opened the way the Downloads screen opens it
        byte[] wav = get(server.url() + "media/movie.wav");
        // The bytes are copied into the app's files directory so that the screen plays a local
        // file path, as it would for a finished download.
        File movie = new File(RuntimeEnvironment.getApplication().getFilesDir(), "movie.wav");
        Files.write(movie.toPath(), wav);
        ActivityController<Grahini_VideoPlayerActivity_GG> c = open(new Intent().putExtra("streaming", movie.getPath())
                .putExtra("streaming_cast", movie.getPath()).putExtra("local", "true").putExtra("movie_name", "Big Buck Bunny")
                .putExtra("movieAlias", "big-buck-bunny").putExtra("isMovie", true));
        Grahini_VideoPlayerActivity_GG a = c.get();
        // Nothing is running yet, so stopServers reports false.
        assertFalse(a.stopServers());
        wifi(a, false);
        a.findViewById(R.id.btn_wifi).performClick();
        // With no active network, the share button only shows this toast and starts no server.
        assertEquals("You're Offline. Please connect to Wi-Fi", ShadowToast.getTextOfLatestToast());

        // The subtitle is loaded before sharing so that the share also serves subtitle.vtt.
        loadSubtitle();
        wifi(a, true);
        a.findViewById(R.id.btn_wifi).performClick();
        waitFor(() -> a.shareServer != null);
        // The page on port 4321 links to the video served on port 2222.
        assertTrue(new String(get("http://127.0.0.1:4321/")).contains("2222/video.mp4"));
        // The SRT is served as WebVTT: a WEBVTT header is added and the millisecond comma becomes
        // a period, so 00:00:01,000 in the source becomes 00:00:01.000.
        assertTrue(new String(get("http://127.0.0.1:1234/subtitle.vtt"))
                .startsWith("WEBVTT\n\n1\n00:00:01.000 --> 00:00:03.000\nA big rabbit wakes up."));
        // The video port returns the downloaded file byte for byte, even though it is served under
        // the name video.mp4.
        assertArrayEquals(wav, get("http://127.0.0.1:2222/video.mp4"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        // Now true, because the share servers were started and had to be stopped.
        assertTrue(a.stopServers());
        // Wi-Fi switched off ends the share
        wifi(a, false);
        // The state-change broadcast is sent explicitly, and the main looper is then idled so the
        // screen's receiver runs before the toast is read.
        a.sendBroadcast(new Intent("android.net.wifi.WIFI_STATE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wi-Fi is off, sharing stopped", ShadowToast.getTextOfLatestToast());
        // The controller is taken through pause, stop and destroy so the screen ends its lifecycle
        // before tearDown runs.
        c.pause().stop().destroy();
    }

    @Test
    public void castsWithTitleAndSubtitleTrack() throws Exception {
        // Unlike the share test, the stream here is a remote URL on the backend, which the
        // receiver can load directly.
        String wav = server.url() + "media/movie.wav";
        // an episode without its series title: the receiver gets no "null ::: " prefix
        Grahini_VideoPlayerActivity_GG a = open(new Intent().putExtra("streaming", wav).putExtra("streaming_cast", wav)
                .putExtra("movie_name", "Episode 1").putExtra("movieAlias", "big-buck-bunny").putExtra("isMovie", false)).get();
        loadSubtitle();
        // Turning displaysub on before the session starts is what makes the load below carry an
        // active text track.
        Grahini_VideoPlayerActivity_GG.prefsEditor.putString("displaysub", "yes").commit();
        CastSession session = new CastSession();
        // Starting the session is what triggers the load on the client; no button is clicked.
        CastContext.getSharedInstance(a).getSessionManager().startSession(session);
        RemoteMediaClient client = session.remoteMediaClient;
        // The receiver is given the streaming_cast URL as the content id.
        assertEquals(wav, client.loadedMedia.getContentId());
        assertEquals("Episode 1", client.loadedMedia.getMetadata().getString(MediaMetadata.KEY_TITLE));
        // the media notification that the options provider's target gets opened from
        Notification notification = shadowOf(a.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Episode 1", shadowOf(notification).getContentTitle());
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Grahini_ExpandedControlsActivity_GG.class.getName(), opened.getComponent().getClassName());
        assertNotNull(a.getPackageManager().resolveActivity(opened, 0));
        // Track id 1 is active because displaysub is yes; it is the subtitle track read on the
        // next line.
        assertArrayEquals(new long[]{1}, client.activeTrackIds);
        MediaTrack track = client.loadedMedia.getMediaTracks().get(0);
        // The track points at the subtitle server on port 1234, the same path the Wi-Fi share
        // serves.
        assertTrue(track.getContentId().endsWith(":1234/subtitle.vtt"));
        // Local playback is paused while the receiver plays.
        assertFalse(Grahini_VideoPlayerActivity_GG.player.getPlayWhenReady());
        // A progress update of 4200 out of 10000 ms is copied into castPosition, so local playback
        // can resume at 4200 once casting ends.
        client.progressListeners.get(0).onProgressUpdated(4200, 10000);
        assertEquals(4200, Grahini_VideoPlayerActivity_GG.castPosition);
        // a style change reaches the receiver
        a.findViewById(R.id.ckb_background).performClick();
        // Clicking the background checkbox sends a style whose background color is 0, which is
        // fully transparent.
        assertEquals(0, client.textTrackStyle.getBackgroundColor());
        // the receiver leaves: local playback goes on
        CastContext.getSharedInstance(a).getSessionManager().endCurrentSession();
        // Ending the session sets play-when-ready back to true on the local player.
        assertTrue(Grahini_VideoPlayerActivity_GG.player.getPlayWhenReady());
    }

    @Test
    public void castsAtOnceWhenASessionIsAlreadyConnected() {
        // first screen of the process: no movie's prefs yet
        Grahini_VideoPlayerActivity_GG.prefs = null;
        // The session is connected before the screen opens, so the media must be loaded during
        // open itself.
        CastSession session = new CastSession();
        CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager().startSession(session);
        String wav = server.url() + "media/movie.wav";
        open(new Intent().putExtra("streaming", wav).putExtra("streaming_cast", wav).putExtra("movie_name", "Big Buck Bunny")
                .putExtra("movieAlias", "big-buck-bunny").putExtra("isMovie", true));
        // Exactly one load: opening with an existing session does not load twice.
        assertEquals(1, session.remoteMediaClient.loadCount);
        assertEquals(wav, session.remoteMediaClient.loadedMedia.getContentId());
        // Ended so the connected session does not stay attached to the shared CastContext.
        CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager().endCurrentSession();
    }

    @Test
    public void aShortCastUrlIsNotCast() {
        // The cast URL is a short relative name, while the local stream is a valid URL.
        Grahini_VideoPlayerActivity_GG a = open(new Intent().putExtra("streaming", server.url() + "media/movie.wav")
                .putExtra("streaming_cast", "x.mp4").putExtra("movieAlias", "big-buck-bunny")).get();
        CastSession session = new CastSession();
        CastContext.getSharedInstance(a).getSessionManager().startSession(session);
        // On session start the client is stopped and nothing is loaded; the user sees the
        // unsupported-stream toast instead.
        assertEquals(1, session.remoteMediaClient.stopCount);
        assertEquals(0, session.remoteMediaClient.loadCount);
        assertEquals("Sorry, this feature can not be used because the stream is not supported cast for other devices",
                ShadowToast.getTextOfLatestToast());
        CastContext.getSharedInstance(a).getSessionManager().endCurrentSession();
    }
}
