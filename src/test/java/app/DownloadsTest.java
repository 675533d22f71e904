/*
 * Tests the download paths against a local BackendServer that setUp starts and hands to AppConfig
 * before any activity is built. player() opens the video player with a link and presses its
 * download button. The tests then poll the download table through the content resolver until the
 * row for downloadId + downloadSuffix reaches status "1" (finished) or "-1" (failed). playlist()
 * writes AES-encrypted HLS segments and serves them from a JDK HttpServer, so the key and segment
 * rules can be checked byte for byte. The remaining tests drive the DownloadManager receiver
 * through Robolectric shadows, the downloads screen, and PlaylistParser directly.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_DownloadActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;
import com.lorlaza.hdAnimationNovies.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import app.data.film.FilmContract;
import app.hls.PlaylistParser;
import app.ui2.AppConfig;
import backend.BackendServer;

/** J13 player download, J14 receiver, J15 downloads screen, and the HLS playlist rules. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * A new server is started for every test and stopped in tearDown, so no state carries over
     * between tests.
     */
    BackendServer server;
    ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // This must run before any activity is built, because player() and the screens read the
        // server URL from AppConfig.
        AppConfig.setServer(server.url());
        Application app = RuntimeEnvironment.getApplication();
        // The download code may check this permission, and Robolectric denies permissions that are
        // not granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        resolver = app.getContentResolver();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs up to 300 rounds. Each round runs the main looper's pending tasks, then sleeps 50 ms of
     * real time so background download threads can progress. That gives about 15 s before the
     * final assert fails. If the condition holds on the first check, the looper is never idled.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /**
     * The caller owns the returned cursor and must close it. When no row matches, moveToFirst
     * leaves the cursor before the first row, so reading a column would fail; status() checks
     * getCount first for that reason.
     */
    Cursor download(String idDownload) {
        Cursor c = resolver.query(FilmContract.DownloadTable.contentUri, null, "id_download = ?", new String[]{idDownload}, null);
        c.moveToFirst();
        return c;
    }

    /**
     * Returns null when no row exists yet, which lets waitFor keep polling instead of throwing.
     */
    String status(String idDownload) {
        try (Cursor c = download(idDownload)) {
            return c.getCount() == 0 ? null : c.getString(c.getColumnIndex("status"));
        }
    }

    /**
     * setup() takes the activity through create, start and resume before the click, so the
     * download button exists. The download itself completes later, which is why callers wait on
     * downloadId and the row status.
     */
    Grahini_VideoPlayerActivity_GG player(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Grahini_VideoPlayerActivity_GG.class)
                .putExtra("streaming", link).putExtra("movie_name", "Big Buck Bunny").putExtra("isMovie", true)
                .putExtra("movieAlias", "big-buck-bunny").putExtra("movie_id", "m1").putExtra("imdbid", "tt1");
        Grahini_VideoPlayerActivity_GG vp = Robolectric.buildActivity(Grahini_VideoPlayerActivity_GG.class, intent).setup().get();
        vp.findViewById(R.id.btn_download).performClick();
        return vp;
    }

    static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void hlsDownloadEndsAsOneDecryptedFileAndMarksTheRow() throws Exception {
        final Grahini_VideoPlayerActivity_GG vp = player(server.url() + "media/hls/master.m3u8");
        // The row key is downloadId followed by downloadSuffix. downloadId is checked for null
        // first because it is only set once the download has started.
        waitFor(() -> vp.downloadId != null && "1".equals(status(vp.downloadId + vp.downloadSuffix)));
        Cursor row = download(vp.downloadId + vp.downloadSuffix);
        assertEquals("Big Buck Bunny", row.getString(row.getColumnIndex("title")));
        File file = new File(row.getString(row.getColumnIndex("file_path")));
        // Media says the decrypted segments, joined in order, are exactly the WAV.
        assertArrayEquals(fetch(server.url() + "media/movie.wav"), Files.readAllBytes(file.toPath()));
    }

    /**
     * Writes each segment encrypted with the key line's IV (none after METHOD=NONE), and a playlist naming them,
     * and serves the folder on loopback (the player downloads only http links).
     */
    String playlist(String... keyIvAndSegments) throws Exception {
        // Every call makes its own temporary folder and its own server, so the three playlists in
        // one test never share files or ports.
        File dir = Files.createTempDirectory("hls").toFile();
        // A fixed sixteen-byte AES-128 key, written as key.bin, which the key lines name by
        // relative URI.
        byte[] key = new byte[16];
        Arrays.fill(key, (byte) 7);
        Files.write(new File(dir, "key.bin").toPath(), key);
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:1\n");
        // A null IV means segments are written in plain text. This holds before the first key line
        // and after any METHOD=NONE line.
        byte[] iv = null;
        for (int i = 0; i < keyIvAndSegments.length; i++) {
            String entry = keyIvAndSegments[i];
            if (entry.startsWith("#")) {
                m3u8.append(entry).append('\n');
                // Any key line other than NONE starts a zero IV. IV=0x sets only its last byte,
                // from the hex text up to the next comma. For example, "IV=0x02,URI=..." splits to
                // "02", so iv[15] = 2, and a trailing "IV=0x01" gives 1.
                iv = entry.contains("NONE") ? null : new byte[16];
                if (entry.contains("IV=0x")) iv[15] = (byte) Integer.parseInt(entry.split("IV=0x")[1].split(",")[0], 16);
                continue;
            }
            // Segment names use the index in the argument array, not a segment count. In the first
            // test "first " sits at index 1 and becomes s1.ts, "second " becomes s3.ts and "third"
            // becomes s5.ts.
            m3u8.append("#EXTINF:1,\ns").append(i).append(".ts\n");
            // A "missing" entry stays in the playlist but gets no file, so the server answers 404
            // for it.
            if (entry.equals("missing")) continue;
            byte[] plain = entry.getBytes();
            if (iv != null) {
                // CBC with PKCS5 padding, so the 6-byte "first " is encrypted to one 16-byte
                // block. The downloader has to strip that padding for the joined text to match.
                javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
                c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"), new javax.crypto.spec.IvParameterSpec(iv));
                plain = c.doFinal(plain);
            }
            Files.write(new File(dir, "s" + i + ".ts").toPath(), plain);
        }
        // The ENDLIST tag marks the playlist as complete, and the file is always named short.m3u8.
        Files.write(new File(dir, "short.m3u8").toPath(), m3u8.append("#EXT-X-ENDLIST\n").toString().getBytes());
        // Binding to port 0 lets the system choose a free port, which is read back for the
        // returned URL.
        com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // The request path is resolved inside the temporary folder. A file that is absent gets
            // a 404 with length -1, which tells HttpServer to send no body.
            File file = new File(dir, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // Callers can swap "short" in this URL for another name to point at a playlist file that
        // does not exist.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/short.m3u8";
    }

    @Test
    public void hlsDownloadOfAShortPlaylistWithSeveralKeysFinishesAndAFailedSegmentOrPlaylistMarksTheRow() throws Exception {
        // Two segments under two key lines (IV first on one of them), then a plain one after METHOD=NONE.
        final Grahini_VideoPlayerActivity_GG vp = player(playlist("#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=0x01", "first ",
                "#EXT-X-KEY:METHOD=AES-128,IV=0x02,URI=\"key.bin\"", "second ", "#EXT-X-KEY:METHOD=NONE", "third"));
        waitFor(() -> vp.downloadId != null && "1".equals(status(vp.downloadId + vp.downloadSuffix)));
        Cursor row = download(vp.downloadId + vp.downloadSuffix);
        // The three plaintexts joined in playlist order give "first second third", which proves
        // each segment was decrypted with its own IV.
        assertEquals("first second third", new String(Files.readAllBytes(new File(row.getString(row.getColumnIndex("file_path"))).toPath())));

        Thread.sleep(5);
        final Grahini_VideoPlayerActivity_GG failing = player(playlist("one", "missing", "three"));
        waitFor(() -> failing.downloadId != null && "-1".equals(status(failing.downloadId + failing.downloadSuffix)));
        // After the failure, the test waits and idles again to check that later work does not
        // overwrite the "-1" status.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1", status(failing.downloadId + failing.downloadSuffix));

        Thread.sleep(5);
        // The URL now names gone.m3u8, which was never written, so fetching the playlist itself
        // fails with a 404.
        final Grahini_VideoPlayerActivity_GG gone = player(playlist("one").replace("short", "gone"));
        waitFor(() -> gone.downloadId != null && "-1".equals(status(gone.downloadId + gone.downloadSuffix)));
    }

    @Test
    public void plainLinkAddsARowThatTheReceiverMarks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Another download, still running, queried first: the receiver must not read its status.
        long other = dm.enqueue(new DownloadManager.Request(android.net.Uri.parse(server.url() + "images/x.png")));
        player(server.url() + "media/movie.wav");
        long id = other + 1;
        // Plain links are keyed by the DownloadManager id as a string, and they start at status
        // "0".
        assertEquals("0", status(String.valueOf(id)));

        // The shadow request is marked successful before the broadcast, because the receiver reads
        // the status from DownloadManager.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling runs the receiver, which was registered on the main looper, before the row is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Cursor row = download(String.valueOf(id));
        assertEquals("1", row.getString(row.getColumnIndex("status")));
        // For a plain download the stored file path ends with the movie title.
        assertTrue(row.getString(row.getColumnIndex("file_path")).endsWith("Big Buck Bunny"));
    }

    @Test
    public void downloadsScreenListsPlaysAndRemoves() throws Exception {
        File file = File.createTempFile("movie", ".mp4");
        ContentValues done = new ContentValues();
        // The finished row has a real temporary file, so playing and removing it can be checked on
        // disk. The running row stores "8" as both its id and its path.
        done.put("id_download", "7Done");
        done.put("title", "Done Movie");
        done.put("file_path", file.getPath());
        done.put("status", "1");
        done.put("episode_alias", "sintel");
        resolver.insert(FilmContract.DownloadTable.contentUri, done);
        ContentValues running = new ContentValues();
        running.put("id_download", "8");
        running.put("title", "Running Movie");
        running.put("file_path", "8");
        running.put("status", "0");
        resolver.insert(FilmContract.DownloadTable.contentUri, running);

        Grahini_DownloadActivity_GG screen = Robolectric.buildActivity(Grahini_DownloadActivity_GG.class).setup().get();
        // The overlay turns GONE once the list has loaded, so the item count is read only after
        // that.
        waitFor(() -> screen.findViewById(R.id.progress_overlay).getVisibility() == View.GONE);
        RecyclerView list = screen.findViewById(R.id.rcv_download);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: the running row, then the finished one.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a row still at status "0" only shows a toast and opens nothing.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("updating"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Grahini_VideoPlayerActivity_GG.class.getName(), play.getComponent().getClassName());
        // The player receives the stored file path as its stream and episode_alias as movieAlias.
        assertEquals(file.getPath(), play.getStringExtra("streaming"));
        assertEquals("sintel", play.getStringExtra("movieAlias"));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_download_remove).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Removal only goes ahead after the dialog's positive button is pressed. Idling lets the
        // list reload before the count is checked.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = screen.findViewById(R.id.rcv_download);
        assertEquals(1, list.getAdapter().getItemCount());
        // Removing the row also deletes its file from disk.
        assertFalse(file.exists());
    }

    @Test
    public void variantChoiceTakesTheHighestBandwidthAndTheLaterOnATie() throws Exception {
        File master = File.createTempFile("master", ".m3u8");
        Files.write(master.toPath(), ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=500,RESOLUTION=1x1\na.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=900,RESOLUTION=1x1\nb.m3u8\n"
                + "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=900\nc.m3u8\n").getBytes());
        // A file URI is enough for the master playlist, so no server is used. PlaylistFetchTask is
        // an inner class and is built from its parser instance.
        PlaylistParser.PlaylistFetchTask task = new PlaylistParser(master.toURI().toString(), null).new PlaylistFetchTask();
        assertTrue(task.doInBackground("out", null));
        assertEquals(900, task.maxBandwidth);
        // The result is index 6 (c.m3u8) rather than 4, because a later variant with equal
        // bandwidth replaces the earlier one.
        assertEquals(6, task.bestIndex);
    }

    @Test
    public void keyLines() throws Exception {
        PlaylistParser parser = new PlaylistParser("http://127.0.0.1/high.m3u8", null);
        // Without IV the IV is sixteen zero bytes; with the key given nothing is fetched.
        parser.lines.addAll(Arrays.asList("#EXTM3U", "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\""));
        PlaylistParser.parsePlaylist(parser, "out", "00112233445566778899aabbccddeeff");
        assertArrayEquals(new byte[16], parser.crypto.iv);
        assertNotNull(parser.crypto.cipher);

        // A key line with no URI and no key passed in leaves nothing to decrypt with, so parsing
        // has to throw.
        parser.lines.set(1, "#EXT-X-KEY:METHOD=AES-128");
        try {
            PlaylistParser.parsePlaylist(parser, "out", null);
            fail();
        } catch (IOException expected) {
            assertTrue(expected.getMessage().startsWith("Malformed key line"));
        }
    }
}
