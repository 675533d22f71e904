/*
 * Turns an HLS playlist into downloaded segment data. PlaylistFetchTask reads the playlist into
 * lines; if any line carries BANDWIDTH, the line after the highest-bandwidth entry is taken as a
 * variant playlist and fetched the same way. For a media playlist, parsePlaylist runs on the
 * thread pool, sets up decryption at each #EXT-X-KEY line and starts one SegmentDownloader per
 * segment line. The lines, the crypto state and the failed flag are shared by the fetch task, the
 * parser and every downloader, and callback must be the video player activity, since it is cast to
 * it.
 */
package app.hls;

import android.os.AsyncTask;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;

import app.ui.handlers.ConversionResponseHandler;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PlaylistParser {

    /**
     * Raw lines of the playlist being processed; cleared before a variant is fetched, so only that
     * variant's lines get parsed.
     */
    public List<String> lines = new ArrayList<>();
    public URL playlistUrl;
    public HlsCrypto crypto;
    public PlaylistCallback callback;
    // Set by a failed playlist fetch, or by a segment whose download failed; the segments after
    // it are not appended.
    public boolean failed = false;

    public PlaylistParser(String playlistUrl, PlaylistCallback callback) throws MalformedURLException {
        this.playlistUrl = new URL(playlistUrl);
        this.callback = callback;
    }

    public final String baseUrlOf(URL url) {
        String urlStr = url.toString();
        return urlStr.substring(0, urlStr.lastIndexOf('/') + 1);
    }

    /**
     * Expects lines already filled by PlaylistFetchTask; a new HlsCrypto is made on each call,
     * preloaded with keyString when that is not null.
     */
    public static void parsePlaylist(PlaylistParser parser, String outputPath, String keyString) throws IOException {
        parser.crypto = new HlsCrypto(parser.baseUrlOf(parser.playlistUrl), keyString);
        // Progress counts segments, so the last segment alone reaches 100.
        int segmentCount = 0, segmentNumber = 0;
        // Four segment lines give progress 25, 50, 75 and 100; three give 33, 66 and 100.
        for (String entry : parser.lines) {
            if (entry.trim().length() > 0 && !entry.trim().startsWith("#")) segmentCount++;
        }
        for (int i = 0; i < parser.lines.size(); i++) {
            String line = parser.lines.get(i).trim();
            URL segmentUrl;
            if (line.startsWith("#EXT-X-KEY")) {
                HlsCrypto crypto = parser.crypto;
                // METHOD=NONE: the segments that follow are not encrypted.
                if (line.contains("METHOD=NONE")) {
                    crypto.cipher = null;
                    continue;
                }
                // Attributes are found by name, in any order: for METHOD=AES-128,URI="k",IV=0x0102,
                // the URI split on quotes gives k, and the IV split on "0x" gives 0102.
                String[] toks = {"", "", null};
                for (String tok : line.substring(line.indexOf(':') + 1).split(",")) {
                    if (tok.startsWith("URI=")) toks[1] = tok;
                    if (tok.startsWith("IV=")) toks[2] = tok;
                }
                // Without a URI attribute toks[1] stays empty, the split yields one part, and the
                // line is rejected.
                String[] uriParts = toks[1].split("\"");
                if (uriParts.length < 2) {
                    throw new IOException("Malformed key line: " + line);
                }
                String keyUri = uriParts[1];
                if (toks[2] != null) {
                    String[] ivParts = toks[2].split("0x");
                    if (ivParts.length < 2) {
                        throw new IOException("Malformed key line: " + line);
                    }
                    try {
                        crypto.iv = crypto.hexToBytes(ivParts[1]);
                    } catch (NumberFormatException e) {
                        throw new IOException("Malformed key line: " + line, e);
                    }
                } else {
                    // With no IV attribute the IV is sixteen zero bytes.
                    crypto.iv = new byte[16];
                }
                try {
                    // The key is fetched only when none was passed in and the URI differs from the
                    // last one fetched, so repeated key lines with the same URI reuse it; the read
                    // stops early if the stream ends before 16 bytes.
                    if (!crypto.keyLoaded && !keyUri.equals(crypto.keyUrl)) {
                        if (keyUri.startsWith("http")) {
                            crypto.keyUrl = keyUri;
                        } else {
                            crypto.keyUrl = crypto.baseUrl + keyUri;
                        }
                        crypto.key = new byte[16];
                        InputStream in = new BufferedInputStream(new URL(crypto.keyUrl).openConnection().getInputStream());
                        int offset = 0;
                        while (offset < 16) {
                            int result = in.read(crypto.key, offset, crypto.key.length - offset);
                            if (result == -1) {
                                break;
                            }
                            offset += result;
                        }
                        in.close();
                    }
                    // A new cipher is built at every key line with its current IV; downloaders
                    // created after this point take it.
                    crypto.initCipher();
                } catch (Throwable t) {
                    throw new CryptoException(t);
                }
                // PlaylistPollTask, whose run does nothing, is scheduled at once on a daemon timer
                // thread.
                new Timer(true).schedule(new PlaylistPollTask(parser), 0L);
                continue;
            }
            if (line.length() <= 0 || line.startsWith("#")) {
                continue;
            } else {
                if (line.startsWith("http")) {
                    segmentUrl = new URL(line);
                } else {
                    segmentUrl = new URL(parser.baseUrlOf(parser.playlistUrl) + line);
                }
            }
            // execute() queues tasks on AsyncTask's serial executor, so segments are written one
            // after another in playlist order, each with its own 512-byte buffer.
            byte[] buffer = new byte[512];
            new SegmentDownloader(parser, segmentUrl, outputPath, buffer, ++segmentNumber, segmentCount).execute();

        }
    }

    /**
     * Fetches the playlist at playlistUrl into lines, with output path and key string passed as
     * the first two arguments, and records the highest-bandwidth variant if the list has any.
     */
    public class PlaylistFetchTask extends AsyncTask<String, Void, Boolean> {

        public String outputPath;
        public String keyString;
        public boolean hasVariants = false;
        public long maxBandwidth = 0;
        public int bestIndex = 0;

        @Override
        public Boolean doInBackground(String... args) {
            outputPath = args[0];
            keyString = args[1];
            int lineCount = 0;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(playlistUrl.openStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                    // hasVariants stays true once any BANDWIDTH line has been read.
                    if (line.contains("BANDWIDTH")) {
                        hasVariants = true;
                    }
                    if (hasVariants && line.contains("BANDWIDTH")) {
                        try {
                            // For "BANDWIDTH=800000,RESOLUTION=640x360" the number runs from after
                            // the = to the next comma, giving 800000; with no comma after it, it
                            // runs to the end of the line. An unparsable value is skipped.
                            int bwStart = line.lastIndexOf("BANDWIDTH=") + 10;
                            int bwEnd = line.indexOf(",", bwStart);
                            if (bwEnd < 0 || bwEnd < bwStart) {
                                bwEnd = line.length();
                            }
                            long bandwidth = Long.parseLong(line.substring(bwStart, bwEnd));
                            maxBandwidth = Math.max(bandwidth, maxBandwidth);
                            // The variant's URI follows on the next line
                            if (bandwidth == maxBandwidth) {
                                bestIndex = lineCount + 1;
                            }
                        } catch (NumberFormatException | IndexOutOfBoundsException e) {
                        }
                    }
                    lineCount++;
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed or broken-off fetch leaves nothing to parse.
                lines.clear();
                failed = true;
            }
            return hasVariants;
        }

        @Override
        public void onPostExecute(Boolean hasVariants) {

            // A failed fetch marks the row not completed, as a failed segment does.
            if (failed) {
                new ConversionResponseHandler((Grahini_VideoPlayerActivity_GG) callback, outputPath, null).finish("-1");
                return;
            }
            // If the best entry is the last line, bestIndex equals the size and the current lines
            // are parsed as they are.
            if (hasVariants && bestIndex >= 0 && bestIndex < lines.size()) {
                String variantUrlStr = lines.get(bestIndex);
                if (!variantUrlStr.startsWith("http")) {
                    variantUrlStr = baseUrlOf(playlistUrl) + variantUrlStr;
                }
                URL variantUrl = null;
                try {
                    variantUrl = new URL(variantUrlStr);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (variantUrl != null) {
                    // playlistUrl is replaced only after the relative variant path was resolved
                    // against the old one; a fresh task repeats the variant choice on the new
                    // list.
                    playlistUrl = variantUrl;
                    lines.clear();
                    new PlaylistFetchTask().execute(outputPath, keyString);
                } else {
                    parseInBackground();
                }
            } else {
                parseInBackground();
            }
        }

        /** parsePlaylist may fetch a key, which is network I/O, so it runs off the main thread. */
        public void parseInBackground() {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        parsePlaylist(PlaylistParser.this, outputPath, keyString);
                    } catch (IOException | CryptoException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Has no methods; the code casts it to the video player activity.
     */
    public interface PlaylistCallback {
    }
}
