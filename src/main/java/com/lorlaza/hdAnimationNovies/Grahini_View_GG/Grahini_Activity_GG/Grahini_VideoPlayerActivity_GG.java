/*
 * Plays one video with ExoPlayer, side-loads an SRT subtitle that can be shifted by a delay, casts
 * the video and a WebVTT copy of the subtitle to a Cast receiver, shares the stream with other
 * devices over Wi-Fi, and downloads it. onCreate reads the intent extras into mostly static
 * fields, picks the media source type from the stream URI's path, restores a saved position from
 * SharedPreferences named after movieAlias, and reloads the saved subtitle if one was chosen.
 * Subtitle text flows loadSubtitle, shiftSubtitles, writeFile, then resumeSubtitles, which merges
 * the subtitle file with mediaSource and, while casting, serves it through SubtitleServer before
 * calling castVideo. VideoServer, SubtitleServer and ShareServer are started with 2222, 1234 and
 * 4321, and their URLs are built from the Wi-Fi IP that getLocalIp returns plus that number. The
 * position is saved in onPause, onStop and onDestroy, and onDestroy stops the video and subtitle
 * servers and releases the player.
 */
package com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.lorlaza.hdAnimationNovies.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.tabs.TabLayout;
import com.afollestad.materialdialogs.MaterialDialog;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import app.adapters.FragmentTabAdapter;
import app.adapters.LanguageListAdapter;
import app.adapters.SubtitleAdapter;
import app.hls.PlaylistParser;
import app.models.ServerItem;
import app.models.SubtitleCue;
import app.models.TrackItem;
import app.ui.handlers.ShareDialogCallback;
import app.ui.handlers.SubtitleResponseListener;
import app.ui.handlers.SubtitleErrorListener;
import app.ui.handlers.CastSessionListener;
import app.ui.handlers.HlsDownloadTask;
import app.ui.handlers.FontSizeListener;
import app.ui.handlers.SubtitleBackgroundListener;
import app.ui.handlers.SubtitleToggleListener;
import app.ui.handlers.FontStyleListener;
import app.ui.handlers.SubtitleTabListener;
import app.ui.handlers.SlideToggleClickListener;
import app.ui.handlers.WifiStateReceiver;
import app.ui.handlers.SubtitlesButtonClickListener;
import app.ui.handlers.ShareDialogCloseListener;
import app.ui.fragments.OfflineSubtitleFragment;
import app.ui.fragments.OnlineSubtitleFragment;
import app.server.ShareServer;
import app.server.SubtitleServer;
import app.server.VideoServer;
import app.views.SlidePanel;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import app.ui2.AppConfig;
import app.data.film.DatabaseHelper;
import app.data.film.FilmContract;
import app.utils.ActivityHelper;
import app.utils.ConnectivityUtil;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Most state is public static, so code outside this class reaches it without an instance. Each
 * onCreate overwrites what it assigns, and values it does not assign, such as castPosition, carry
 * over from the previous instance.
 */
public class Grahini_VideoPlayerActivity_GG extends AppCompatActivity implements Player.Listener, PlaylistParser.PlaylistCallback {
    /**
     * Taken from castSession in castVideo; castVideo's load and listener calls go through it.
     */
    public static RemoteMediaClient remoteMediaClient;
    /** The progress listener castVideo added last, removed before it adds the next. */
    public static RemoteMediaClient.ProgressListener castProgressListener;
    /**
     * Playback position in ms set by saveResumePosition, or C.TIME_UNSET when the current window
     * is not seekable; saveResumeState persists it only when it is above zero.
     */
    public static long resumePosition;
    /**
     * Media item index that goes with resumePosition.
     */
    public static int resumeWindow;
    public static RelativeLayout externalTabLayout;
    /**
     * SharedPreferences file named after movieAlias, so each movie keeps its own resume position
     * and subtitle choice.
     */
    public static SharedPreferences prefs;
    public static PlayerView playerView;
    public static SlidePanel subtitlePanel;
    public static View slideView;
    public static TextTrackStyle textTrackStyle;
    public static String fileName;
    public static SubtitleServer subtitleServer;
    public static Button subtitlesButton;
    public static FragmentTabAdapter pagerAdapter;
    public static TabLayout tabLayout;
    public static Button addExternalButton;
    public static String languageCode;
    public static Button closeExternalButton;
    public static EditText subtitleDetailsEdit;
    public static VideoServer videoServer;
    public static MediaSource mediaSource;
    public static boolean subtitleSaved;
    public static CheckBox subtitleCheckBox;
    public static String subtitleText;
    public static DatabaseHelper dataHelper;
    public static SharedPreferences.Editor prefsEditor;
    public static TextView delayText;
    public static String languageType;
    public static List<ServerItem> serverItems;
    /**
     * Cues parsed from the current subtitle. loadSubtitle replaces it with an empty list so
     * shiftSubtitles parses the new text, and later shifts reuse it.
     */
    public static List<SubtitleCue> subtitleCues;
    public static Activity activity;
    public static CastContext castContext;
    public static CastSession castSession;
    public static RecyclerView.LayoutManager layoutManager;
    public static ProgressBar progressBar;
    public static MediaInfo mediaInfo;
    public static LanguageListAdapter recyclerAdapter;
    public static DataSource.Factory dataSourceFactory;
    public static String movieAlias;
    public static ExoPlayer player;
    public static ProgressDialog progressDialog;
    public static DefaultBandwidthMeter sharedBandwidthMeter;
    public static String fullscreenIdKey = "FULLSCREEN_ID";
    public static String videoIdKey = "VideoId";
    public static String videoTitleKey = "VIDEO_TITLE";
    public static String videoUrlKey = "VIDEO_URL_ID";
    public static String resumeAlias = "";
    /**
     * Set true in onCreate and onResume when a connected session exists; it keeps the local player
     * paused once ready and makes resumeSubtitles recast.
     */
    public static Boolean castConnected = false;
    public static String subtitleDelay = "";
    /**
     * Set by the saved-subtitle restore in onCreate and cleared by resumeSubtitles, which
     * meanwhile seeks to the persisted position instead of the live one.
     */
    public static Boolean subtitleFromFile = false;
    public static String thumbUrl = "";
    /**
     * Receiver position in ms, updated by castVideo's progress listener and passed back as the
     * start point of the next cast.
     */
    public static int castPosition = 0;
    public static String movieTitle = "";
    /**
     * Name of the subtitle file in the app's private files directory; writeFile writes it and
     * resumeSubtitles loads it.
     */
    public static String subtitleFileName = "subtitle.srt";
    /**
     * Body that ShareServer serves. Only a non-empty response from ShareWifiTask replaces it.
     */
    public static String shareResponse = "This movie can't use this feature";
    public static String imdbId = "";
    public static boolean isMovie = true;
    public static boolean wifiShareStarted = false;
    public static String movieName = "";
    public static String subtitlePath = "";
    /**
     * Either an http(s) URL or a local path; the code tells them apart with contains("http"), and
     * a local path is republished by startVideoServer for casting and sharing.
     */
    public static String streamingUrl = "";
    /**
     * URL the receiver loads. Fewer than 10 characters, including the empty string left by a
     * failed startVideoServer, means cast and share are refused.
     */
    public static String castStreamUrl = "";
    /**
     * Title sent to the receiver and used for downloads; series titles are built as movieTitle :::
     * movieName.
     */
    public static String displayTitle = "";
    /**
     * URL of the served WebVTT subtitle: null until a SubtitleServer starts, empty if starting it
     * failed.
     */
    public static String subtitleUrl = "";

    public View videoLayout;
    public TextView titleText;
    public List<TrackItem> trackList;
    public DefaultTrackSelector trackSelector;
    public Uri videoUri;
    public int screenWidth;
    public ImageButton wifiButton;
    public NotificationManagerCompat notificationManager;
    public androidx.core.app.NotificationCompat.Builder downloadNotification;
    // Set by HlsDownloadTask: the notification id (an int) and the title part of the file name.
    public String downloadId;
    public String downloadSuffix;
    public ShareServer shareServer;
    public ArrayList<ServerItem> shareList;
    public BroadcastReceiver wifiReceiver;
    public ImageButton downloadButton;
    public ImageButton closeButton;
    public Button minusButton;
    public Button plusButton;
    public ImageButton closePanelButton;
    public CheckBox backgroundCheckBox;
    public String episode;
    public ViewPager viewPager;
    public MediaRouteButton mediaRouteButton;
    public SessionManagerListener<Session> sessionListener;
    public Handler handler;
    public String movieId;
    public RadioGroup fontGroup;
    public RadioGroup sizeGroup;
    public RelativeLayout mainLayout;
    public String alias = "";
    public Boolean subtitleEnabled = false;
    /**
     * Tab index that onBackPressed reselects when it closes the external-subtitle layout.
     */
    public int selectedTab = 0;
    /**
     * Background colour of the caption style built in applySubtitleStyle.
     */
    public int subtitleBackgroundColor = Color.BLACK;
    /**
     * JSON object of extra HTTP headers from the intent. The default "null" is not a JSON object,
     * so createHttpFactory then adds no headers.
     */
    public String headerStreaming = "null";
    public Boolean castAvailable = false;
    public Boolean wifiCastEnabled = false;
    /**
     * Caption text size in pixels; see applySubtitleStyle.
     */
    public int subtitleSize = 30;
    public Typeface subtitleTypeface = Typeface.DEFAULT;

    /**
     * Runs on every playback state change. While castConnected is set, each entry into state 3
     * calls setPlayWhenReady(false) on the local player again, not only the first time.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 2 = buffering, 3 = ready
        if (playbackState == Player.STATE_BUFFERING) {
            // The spinner shows only while buffering; idle, ready and ended all hide it.
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }

        if(playbackState == Player.STATE_READY && Grahini_VideoPlayerActivity_GG.castConnected){
            Grahini_VideoPlayerActivity_GG.player.setPlayWhenReady(false);
        }
    }

    /**
     * Records where playback is so it can be restored after a source swap or restart. When the
     * timeline is empty or the window is not seekable, the position becomes TIME_UNSET; otherwise
     * a negative position is raised to 0.
     */
    public static void saveResumePosition() {
        resumeWindow = player.getCurrentMediaItemIndex();
        Timeline timeline = player.getCurrentTimeline();
        boolean isTimelineEmpty = timeline.isEmpty();
        boolean isSeekable = !isTimelineEmpty
                && timeline.getWindow(player.getCurrentMediaItemIndex(), new Timeline.Window()).isSeekable;
        resumePosition = isSeekable ? Math.max(0, player.getCurrentPosition())
                : C.TIME_UNSET;

    }

    /**
     * Loads a subtitle from a URL or from a stored file. A path containing "/" is fetched with
     * Volley and handed to SubtitleResponseListener. A bare name is read from private files,
     * shifted by the current delay, rewritten to subtitleFileName and loaded. Both paths first
     * close the panel and let the player view's children take focus again.
     */
    public static void loadSubtitle(String filePath) {
        subtitlePanel.hide();
        playerView.setDescendantFocusability(
        ViewGroup.FOCUS_AFTER_DESCENDANTS);

        // A fresh empty list makes the next shiftSubtitles parse this subtitle instead of reusing
        // the previous cues.
        subtitleCues = new ArrayList<>();

        subtitlePath = filePath;
        // Cleared until a SubtitleServer is started again for the new text, so a cast does not
        // point at the earlier subtitle.
        subtitleUrl = null;
        if (filePath.contains("/")) {
            player.setPlayWhenReady(false);
            progressBar.setVisibility(View.VISIBLE);
            progressDialog.show();
            com.android.volley.toolbox.Volley.newRequestQueue(activity).add(new StringRequest(Request.Method.GET, filePath,
                    new SubtitleResponseListener(), new SubtitleErrorListener()));

        } else {
            // readFile returns an empty string on failure, which parses to no cues, so an empty
            // subtitle is written and loaded.
            String dataResult = shiftSubtitles(readFile(filePath));
            writeFile(subtitleFileName, dataResult);
            subtitleText = dataResult;
            resumeSubtitles();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns the subtitle as SRT text with every cue moved earlier by the delay in delayText, in
     * seconds; a negative delay moves cues later. Text is parsed into subtitleCues only when the
     * list is empty, and the shifted times are never stored back, so later calls shift the
     * original times again and the delay is absolute rather than added to the last one. Example:
     * delay 1.5 gives 1500 ms, and 00:00:05,000 --> 00:00:07,000 becomes 00:00:03,500 -->
     * 00:00:05,500. It pauses the player and shows the dialog; resumeSubtitles hides them.
     */
    public static String shiftSubtitles(String data) {
        String finalResult = "";

        player.setPlayWhenReady(false);
        progressBar.setVisibility(View.VISIBLE);
        progressDialog.show();
        if (subtitleCues.size() <= 0) {
            try {
                //read encoding utf8
                data = new String(data.getBytes("iso8859-1"), "UTF-8");
            } catch (Exception e) {
            }

            // Groups are the cue number, the start time, the end time after -->, and the text,
            // matched lazily up to the next blank line or the end. Carriage returns are stripped
            // before matching, so CRLF files match too.
            String regex = "(\\d+)\\n([\\d:,]+)\\s+-{2}\\>\\s+([\\d:,]+)\\n([\\s\\S]*?(?=\\n{2}|$))";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(data.replaceAll("(\r)", ""));
            while (matcher.find()) {
                subtitleCues.add(new SubtitleCue(matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4)));
            }
        }

        for (int i = 0; i < subtitleCues.size(); i++) {
            // Any exception in this body, such as an unparseable time (parseTime then dereferences
            // a null date) or a delay that is not a number, is caught below and that cue is left
            // out of the result; a non-numeric delay therefore drops every cue.
            try {
                String startTime = subtitleCues.get(i).startTime;
                String endTime = subtitleCues.get(i).endTime;

                long timeStart = parseTime(startTime);
                long timeEnd = parseTime(endTime);

                String deltaString = delayText.getText().toString();
                Double delta = Double.valueOf(deltaString) * 1000;
                int ms = (int)Math.round(delta);

                // Long.parseLong(String.valueOf(ms)) only widens ms to long. A time moved before
                // zero is held at zero, as formatTime would wrap it around the day: 00:00:00,200
                // shifted by 0.5 s becomes 00:00:00,000.
                String newStartTime = formatTime(Math.max(0, timeStart - Long.parseLong(String.valueOf(ms)))); // shift
                String newEndTime = formatTime(Math.max(0, timeEnd - Long.parseLong(String.valueOf(ms)))); // shift
                // Rebuilds the cue in SRT layout: number, shifted times, the original text, then a
                // blank line.
                String text = subtitleCues.get(i).index + '\n' + newStartTime + " --> " + newEndTime + '\n' + subtitleCues.get(i).text + "\n\n";
                finalResult += text;
            } catch (Exception e) {

            }
        }
        // Records the delay that produced this result.
        subtitleDelay = delayText.getText().toString();
        return finalResult;
    }

    /**
     * Formats a duration in ms as an SRT time. UTC keeps the local zone offset out of the result.
     * Hours past 23 wrap: 90000000 ms, which is 25 h, gives 01:00:00,000. A new formatter is made
     * on each call, so no formatter state is shared.
     */
    public static String formatTime(long timeInMilliseconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss,SSS");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(timeInMilliseconds));
    }

    /**
     * Parses an SRT time into ms after midnight UTC, so 00:01:02,500 gives 62500. On a
     * ParseException the date stays null, and getTime then throws NullPointerException to the
     * caller.
     */
    public static long parseTime(String timeString) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss,SSS");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = formatter.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Reads a private file in one read sized by what available() reports and decodes it as
     * ISO-8859-1, one char per byte, which shiftSubtitles undoes. Any exception gives an empty
     * string.
     */
    public static String readFile(String fileName) {
        String data = "";
        try {
            FileInputStream fs = activity.openFileInput(fileName);
            byte[] buffer = new byte[fs.available()];
            fs.read(buffer);
            fs.close();
            data = new String(buffer, "iso8859-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * subtitleSize is passed through applyDimension with COMPLEX_UNIT_PX, which returns it
     * unchanged, so 30 means 30 px.
     */
    public void applySubtitleStyle() {
        // Light grey text on subtitleBackgroundColor, with no window colour and a dark grey
        // outline, in subtitleTypeface.
        int color = Color.argb(255, 218, 218, 218);
        CaptionStyleCompat style = new CaptionStyleCompat(color, subtitleBackgroundColor, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.argb(255, 43, 43, 43), subtitleTypeface);
        playerView.getSubtitleView().setStyle(style);
        SubtitleView subtitleView = playerView.getSubtitleView();

        float  sizeSubtitle = subtitleSize;

        Context context = subtitleView.getContext();
        Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        } else {
            resources = context.getResources();
        }
        float newSize = convertFontSize(sizeSubtitle, TypedValue.COMPLEX_UNIT_PX, resources.getDisplayMetrics());

        subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        playerView.requestFocus();

        // textTrackStyle is pushed to the receiver only while a cast with a media client is
        // active.
        if (castConnected && castSession != null && castSession.getRemoteMediaClient() != null) {
            castSession.getRemoteMediaClient().setTextTrackStyle(textTrackStyle);
        }
        // Closing the panel gives focus back to the player view, undoing what showSubtitlePanel
        // sets.
        subtitlePanel.hide();
        playerView.setDescendantFocusability(
        ViewGroup.FOCUS_AFTER_DESCENDANTS);
        playerView.setFocusable(true);
        playerView.setFocusableInTouchMode(true);

    }

    private float convertFontSize(float size, int unit, DisplayMetrics dm) {
        return TypedValue.applyDimension(unit, size, dm);
    }

    /**
     * Reloads the player with mediaSource merged with the subtitle file, resumes at the right
     * position, and while casting recasts with a WebVTT copy. Every call wraps mediaSource itself
     * rather than the previous merged source, so repeated loads do not stack subtitle tracks.
     */
    public static void resumeSubtitles() {
        subtitleCheckBox.setEnabled(true);

        // Taken before the source is replaced, since setting a new source would otherwise lose the
        // place.
        saveResumePosition();
        Uri subtitleUri = Uri.fromFile(Grahini_VideoPlayerActivity_GG.activity.getFileStreamPath(subtitleFileName));

        // SELECTION_FLAG_DEFAULT lets the track selector choose this text track without the user
        // picking it.
        MediaItem.SubtitleConfiguration subtitleConfiguration = new MediaItem.SubtitleConfiguration.Builder(subtitleUri)
                .setMimeType("application/x-subrip").setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build();
        SingleSampleMediaSource textMediaSource = new SingleSampleMediaSource.Factory(dataSourceFactory)
                .createMediaSource(subtitleConfiguration, C.TIME_UNSET);
        MergingMediaSource mergedSource = new MergingMediaSource(
                mediaSource, textMediaSource);
        if (subtitleFromFile) {
            // Startup restore path: the persisted position is used only when it belongs to this
            // movie, and the flag is then cleared so later loads use the live position.
            Long savedPosition = prefs.getLong("resumePosition", 0);
            resumeAlias = prefs.getString("aliasResume", "");

            if ((savedPosition != 0) && resumeAlias.equals(movieAlias)) {
                player.seekTo(prefs.getInt("resumeWindow", 0), savedPosition);
            }
            subtitleFromFile = false;
        } else {
            // resumePosition may be TIME_UNSET, which the player takes as the item's default start
            // position.
            player.seekTo(resumeWindow, resumePosition);
        }
        // resetPosition false keeps the seek just made instead of starting at zero.
        player.setMediaSource(mergedSource, false);
        player.prepare();
        player.setPlayWhenReady(true);

        if (castConnected) {
            // SRT puts a comma before the milliseconds and WebVTT a dot, so 00:01:02,500 becomes
            // 00:01:02.500; the WEBVTT header is prepended.
            String vtt = "WEBVTT\n\n" + subtitleText.replaceAll("(\\d+:\\d+:\\d+)(,)(\\d+)", "$1.$3");
            if (subtitleServer != null) {
                subtitleServer.stop();
            }
            subtitleServer = new SubtitleServer(1234, vtt);
            try {
                subtitleServer.start();
                // getLocalIp ends with a colon, so this gives the Wi-Fi IP, 1234 and the path
                // /subtitle.vtt.
                subtitleUrl = getLocalIp() + "1234" +
                        "/subtitle.vtt";
            } catch (IOException ex) {
                subtitleUrl = "";
                ex.printStackTrace();
            }

            // castPosition holds the receiver's last position, so the recast continues where it
            // was.
            castVideo(castPosition, true);
        }

        progressBar.setVisibility(View.INVISIBLE);
        progressDialog.dismiss();
    }

    /**
     * Turns WifiManager's int address into a URL prefix. The low byte is printed first, matching
     * that int's byte order, and the string ends with a colon so callers append a port and path.
     */
    public static String getLocalIp() {
        int ip = ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo().getIpAddress();
        return "http://" + String.format("%d.%d.%d.%d",
                (ip & 0xff),
                (ip >> 8 & 0xff),
                (ip >> 16 & 0xff),
                (ip >> 24 & 0xff))  + ":";
    }

    /**
     * Stops any running SubtitleServer, serves the current subtitleText as WebVTT and stores its
     * URL, or an empty string if starting fails. subtitleText must not be null; castVideo checks
     * that before calling.
     */
    public static void restartSubtitleServer() {
        String vtt = "WEBVTT" + "\n\n" + subtitleText.replaceAll("(\\d+:\\d+:\\d+)(,)(\\d+)", "$1.$3");
        if (subtitleServer != null) {
            subtitleServer.stop();
        }
        subtitleServer = new SubtitleServer(1234, vtt);
        try {
            subtitleServer.start();
            subtitleUrl = getLocalIp() + "1234" +
                    "/subtitle.vtt";
        } catch (IOException ex) {
            subtitleUrl = "";
            ex.printStackTrace();
        }
    }

    /**
     * Replaces any running VideoServer with one for url and points castStreamUrl at it. A failed
     * start leaves castStreamUrl empty, which castVideo and the Wi-Fi button treat as unsupported.
     */
    public static void startVideoServer(String url) {
        if (videoServer != null) {
            videoServer.stop();
        }
        videoServer = new VideoServer(2222, url);
        try {
            videoServer.start();
            castStreamUrl = getLocalIp() + "2222/video.mp4";
        } catch (IOException ex) {
            castStreamUrl = "";
            ex.printStackTrace();
        }
    }

    /**
     * Loads the stream on the Cast receiver starting at resumePosition ms; this parameter hides
     * the static field of the same name. Non-http streams are first republished by
     * startVideoServer. Every exception inside is swallowed, so a null castSession or media client
     * simply ends the attempt.
     */
    public static void castVideo(int resumePosition,  boolean autoPlay) {
        try {
            if (!streamingUrl.contains("http")) {
                startVideoServer(streamingUrl);
            }

            String url = castStreamUrl;
            // Ten characters is the cut-off between a usable URL and the empty string left when
            // the extra is missing or the server did not start.
            if (url.length() < 10) {
                if (castSession.getRemoteMediaClient() != null) {
                    castSession.getRemoteMediaClient().stop();
                }
                showToast("Sorry, this feature can not be used because the stream is not supported cast for other devices");
            } else {
                if (!isMovie) {
                    String fullName = movieName + " - " + movieTitle;
                }
                MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                // A series title built while movieTitle was null starts with "null ::: ", and that
                // prefix is removed: "null ::: Pilot" becomes "Pilot".
                if(displayTitle.contains("null ::")){
                    displayTitle = displayTitle.replace("null ::: ","");
                }
                metadata.putString(MediaMetadata.KEY_TITLE, displayTitle);
                try {
                    // An unparseable thumbnail URL leaves the metadata without an image.
                    metadata.addImage(new WebImage(Uri.parse(thumbUrl)));
                } catch (Exception e) {

                }


                if (castSession != null) {
                    remoteMediaClient = castSession.getRemoteMediaClient();

                }



                if (castSession != null) {
                    // Republishes subtitleText so subtitleUrl points at a running server before
                    // the track is attached.
                    if (subtitleText != null) restartSubtitleServer();
                    String displaySub = prefs.getString("displaysub", "");
                    // The subtitle track is sent only with a non-empty URL and when this movie's
                    // displaysub preference contains "yes".
                    if (subtitleUrl != null && subtitleUrl.length() > 0 && displaySub.contains("yes")) {
                        long subtitleId = 1;
                        int subtitleType = MediaTrack.TYPE_TEXT;
                        String contentId = subtitleUrl;
                        int subtype = MediaTrack.SUBTYPE_SUBTITLES;
                        String language = "en-US";
                        String name = "Subtitle";
                        String contentType = "text/vtt";
                        MediaTrack englishSubtitle =
                                new MediaTrack.Builder(subtitleId, subtitleType)
                                        .setName(name)
                                        .setContentId(contentId)
                                        .setContentType(contentType)
                                        .setSubtype(subtype)
                                        .setLanguage(language)
                                        .build();

                        List<MediaTrack> tracks = new ArrayList<MediaTrack>();
                        tracks.add(englishSubtitle);

                        mediaInfo = new MediaInfo.Builder(castStreamUrl)
                                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                                .setContentType("video/mp4")
                                .setMetadata(metadata)
                                .setMediaTracks(tracks)
                                .setStreamDuration(10000)
                                .setTextTrackStyle(textTrackStyle)
                                .build();
                        // Track id 1 is both declared above and listed as active, so the receiver
                        // shows it as soon as the media loads.
                        long[] activeTrackIds = {subtitleId};
                        remoteMediaClient.load(mediaInfo, autoPlay, resumePosition, activeTrackIds,
                                null);
                    } else {
                        mediaInfo = new MediaInfo.Builder(Uri.parse(castStreamUrl).toString())
                                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                                .setContentType("video/mp4")
                                .setMetadata(metadata)
                                .setStreamDuration(10000)
                                .setTextTrackStyle(textTrackStyle)
                                .build();
                        try {
                            // Load failures on this path are swallowed by the inner catch.
                            remoteMediaClient.load(mediaInfo, autoPlay, resumePosition);
                        } catch (Exception e) {
                        }
                    }

                    if (remoteMediaClient != null) {
                        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
                            @Override
                            public void onStatusUpdated() {
                                // The listener removes itself on the first status update, so it is
                                // left in place only until the receiver first reports.
                                remoteMediaClient.removeListener(this);
                            }


                            @Override
                            public void onMetadataUpdated() {

                            }

                            @Override
                            public void onQueueStatusUpdated() {

                            }

                            @Override
                            public void onPreloadStatusUpdated() {

                            }

                            @Override
                            public void onSendingRemoteMediaRequest() {

                            }

                            @Override
                            public void onAdBreakStatusUpdated() {

                            }
                        });
                        // Every 100 ms the receiver's position is copied into castPosition. That
                        // value is used when a cast is started again, including from a new
                        // onCreate. The previous cast's listener is removed first, so one stays.
                        if (castProgressListener != null) remoteMediaClient.removeProgressListener(castProgressListener);
                        remoteMediaClient.addProgressListener(castProgressListener = new RemoteMediaClient.ProgressListener() {
                            @Override
                            public void onProgressUpdated(long progressMs, long durationMs) {
                                castPosition = (int) progressMs;
                            }
                        }, 100);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Asks the API for a share page for this movie on a background thread, then serves whatever
     * page shareResponse holds through ShareServer. Its arguments are the movie id, the movie
     * alias and the stream URL.
     */
    public class ShareWifiTask extends AsyncTask<String, Void, String> {
        public Activity activity;

        public ShareWifiTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {

        }


        @Override
        protected String doInBackground(String... args) {
            try {
                String projectGit = AppConfig.projectGit;
                String packageName = AppConfig.packageName;
                String path = AppConfig.apiPath;
                // Falls back to AppConfig.defaultApiUrl when ConnectivityUtil returns none; the
                // resolved URL is trimmed before the package name and /sharewifi are appended.
                String urlApi = ConnectivityUtil.getApiUrl(activity);
                if(urlApi == null){
                    urlApi = AppConfig.defaultApiUrl;
                }
                urlApi = ConnectivityUtil.resolveApiUrl(urlApi, path, projectGit).trim() + packageName + "/sharewifi";
                String agent = AppConfig.userAgentPrefix + packageName + " - " + ConnectivityUtil.getDeviceInfo(activity);
                long time = ConnectivityUtil.getTimestamp(Grahini_VideoPlayerActivity_GG.activity);
                String token = ConnectivityUtil.buildToken(path, time);
                String streamKey;
                if (args.length >= 2) {
                    streamKey = args[1];
                }

                String displaySub = prefs.getString("displaysub", "");
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    // streamUrl is percent-encoded by URLEncoder and then again by
                    // appendQueryParameter, so it arrives encoded twice.
                    Uri uri = Uri.parse(urlApi).buildUpon()
                            .appendQueryParameter("serialAlias", args[0])
                            .appendQueryParameter("movieAlias", args[1])
                            .appendQueryParameter("streamUrl", URLEncoder.encode(args[2], "UTF-8"))
                            .appendQueryParameter("subtitleUrl", subtitleUrl)
                            .appendQueryParameter("token", token)
                            .appendQueryParameter("time", "" + time)
                            .build();
                    // Rebuilt without subtitleUrl when subtitles are turned off (displaysub
                    // contains "none") or the URL is null or shorter than 10 characters.
                    if(displaySub.contains("none") || subtitleUrl == null || subtitleUrl.length() < 10){
                         uri = Uri.parse(urlApi).buildUpon()
                                .appendQueryParameter("serialAlias", args[0])
                                .appendQueryParameter("movieAlias", args[1])
                                .appendQueryParameter("streamUrl", URLEncoder.encode(args[2], "UTF-8"))
                                .appendQueryParameter("token", token)
                                .appendQueryParameter("time", "" + time)
                                .build();
                    }
                    URL endPoint = new URL(uri.toString());

                    connection =
                            (HttpURLConnection) endPoint.openConnection();
                    connection.setRequestProperty("User-Agent", agent);
                    connection.setRequestMethod("GET");
                    connection.connect();
                    InputStream responseStream = connection.getInputStream();

                    StringBuilder response = new StringBuilder();
                    if (responseStream == null) {
                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(responseStream));
                    String line = "";
                    // Each line read gets its newline back, so a non-empty body stored here ends
                    // with one.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                        response.append("\n");
                    }

                    // An empty body, like any exception, returns before shareResponse is touched,
                    // so the previous or default text stays.
                    if (response.length() == 0) {
                        return null;
                    }

                    shareResponse = response.toString();
                } catch (MalformedURLException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closed and let go whether the request succeeded or failed.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignore) {
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is null on every path; onPostExecute reads shareResponse instead.
            return null;
        }

        @Override
        public void onProgressUpdate(Void... voids) {

        }

        /**
         * Runs on the main thread after doInBackground, even when the request failed, and starts
         * ShareServer with 4321, the number the Wi-Fi dialog tells the receiver to open.
         */
        @Override
        public void onPostExecute(String result) {
            // Serve the share page to the receiver's browser
            Grahini_VideoPlayerActivity_GG.this.shareServer = new ShareServer(4321, shareResponse);
            try {
                Grahini_VideoPlayerActivity_GG.this.shareServer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            wifiShareStarted = true;
        }

    }

    /**
     * Sets up in a fixed order: static handles, layout, intent extras, views and listeners, the
     * HTTP data source (which needs headerStreaming from the extras), casting, buttons, the player
     * and media source, the resume position, the Wi-Fi receiver, the subtitle tabs, and last the
     * saved subtitle, which needs the player and mediaSource to exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        dataHelper = new DatabaseHelper(getApplicationContext());
        shareList = new ArrayList<>();
        serverItems = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        // The static methods use activity as their Context, so it points at the newest instance.
        activity = this;

        castAvailable = ActivityHelper.isCastAvailable(this);

        textTrackStyle= new TextTrackStyle();
        // Receiver captions are drawn at 1.7 times the default size.
        textTrackStyle.setFontScale(1.7f);

        // The layout follows cast support; if inflating the cast layout throws, the layout without
        // cast is used.
        try {
            if (castAvailable) {
                setContentView(R.layout.grahini_activity_video);
            } else {
                setContentView(R.layout.grahini_activity_video_nocast);
            }
        } catch (Exception e) {
            setContentView(R.layout.grahini_activity_video_nocast);
        }


        screenWidth = ActivityHelper.getScreenWidth(this);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoLayout = findViewById(R.id.layout_video);

        Boolean isFullScreen = false;
        Boolean autoPlay = true;

        // Without extras, the static fields keep the previous instance's values.
        if (getIntent().getExtras() != null) {
            String videoId = getIntent().getExtras().getString(videoIdKey);
            movieAlias = getIntent().getExtras().getString("movieAlias");
            autoPlay = getIntent().getExtras().getBoolean("AUTO_PLAY_ID", true);
            isFullScreen = getIntent().getExtras().getBoolean(fullscreenIdKey, false);
            movieName = getIntent().getExtras().getString("movie_name");
            movieTitle = getIntent().getExtras().getString(videoTitleKey);
            movieId = getIntent().getExtras().getString("movie_id");
            thumbUrl = getIntent().getExtras().getString("cover");
            episode = getIntent().getExtras().getString("episode");
            streamingUrl = getIntent().getExtras().getString("streaming");
            castStreamUrl = getIntent().getExtras().getString("streaming_cast");
            String localStreaming = getIntent().getExtras().getString("local");
            isMovie = getIntent().getExtras().getBoolean("isMovie");
            headerStreaming = getIntent().getExtras().getString("headerStreaming");
            imdbId = getIntent().getExtras().getString("imdbid");

        }

        // Cleared so subtitle text or a served URL from an earlier video is not reused.
        subtitleUrl = null;
        subtitleText = null;

        subtitleSaved = false;
        displayTitle = movieName;
        // Empty instead of null, so the length checks below and in castVideo do not throw.
        if (castStreamUrl == null) castStreamUrl = "";

        plusButton = findViewById(R.id.btn_plus);
        minusButton = findViewById(R.id.btn_minius);
        delayText = findViewById(R.id.edt_td);
        backgroundCheckBox = findViewById(R.id.ckb_background);
        sizeGroup = findViewById(R.id.rdg_size);
        fontGroup = findViewById(R.id.rdg_font);
        subtitleCheckBox = findViewById(R.id.ckb_subtitle);
        titleText = findViewById(R.id.title_video);
        subtitlesButton = findViewById(R.id.btn_subtitles);
        downloadButton = findViewById(R.id.btn_download);
        wifiButton = findViewById(R.id.btn_wifi);
        closeButton = findViewById(R.id.btn_close);
        progressBar = findViewById(R.id.exo_player_progress_bar);
        slideView = findViewById(R.id.slideView);
        closePanelButton = findViewById(R.id.btnclose);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.framecontent);
        externalTabLayout = findViewById(R.id.rlv_external_tab);
        closeExternalButton = findViewById(R.id.btn_close_external);
        subtitleDetailsEdit = findViewById(R.id.tv_detailsub);
        addExternalButton = findViewById(R.id.btn_add_external);
        mainLayout = findViewById(R.id.rlv_main);


        // The panel must exist before applySubtitleStyle runs, because that method hides it.
        subtitlePanel = new SlidePanel(slideView);
        subtitlePanel.init();

        DoubleBounce indeterminateDrawable = new DoubleBounce();
        indeterminateDrawable.setBounds(0, 0, 100, 100);
        indeterminateDrawable.setColor(getResources().getColor(R.color.white));
        progressBar.setIndeterminateDrawable(indeterminateDrawable);


        subtitlesButton.setOnClickListener(new SubtitlesButtonClickListener(this));

        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // On a TV at least 1920 px wide, each side gets 5% of the screen size divided by the
        // density: width 1920 at density 2.0 gives 1920*5/100 = 96, then 96/2 = 48 px left and
        // right.
        if (screenWidth >= 1920 && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            try {
                int screenHeight = ActivityHelper.getScreenHeight(this);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
                params.setMargins(
                        (int) ((screenWidth * 5 / 100) / getResources().getDisplayMetrics().density),
                        (int) ((screenHeight * 5 / 100) / getResources().getDisplayMetrics().density),
                        (int) ((screenWidth * 5 / 100) / getResources().getDisplayMetrics().density),
                        (int) ((screenHeight * 5 / 100) / getResources().getDisplayMetrics().density));
                mainLayout.setLayoutParams(params);
            } catch (Exception e) {

            }
        }
        handler = new Handler();

        sharedBandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
        // Built after the extras are read, because createHttpFactory takes its headers from
        // headerStreaming.
        dataSourceFactory = createDataSourceFactory(sharedBandwidthMeter);


        playerView = findViewById(R.id.player_view);

        sizeGroup.setOnCheckedChangeListener(new FontSizeListener(this));
        backgroundCheckBox.setOnCheckedChangeListener(new SubtitleBackgroundListener(this));
        subtitleCheckBox.setOnCheckedChangeListener(new SubtitleToggleListener(this));
        fontGroup.setOnCheckedChangeListener(new FontStyleListener(this));

        // Needs playerView and subtitlePanel, both assigned above.
        applySubtitleStyle();

        playerView.requestFocus();
        // Replaces the dialog made at the start of onCreate with one that carries a loading
        // message.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("It's loading....");
        subtitleDelay = delayText.getText().toString();

        // If a session is already connected, the video is cast at once from castPosition, the
        // receiver position kept from the previous cast.
        if (ActivityHelper.isCastAvailable(activity)) {
            try {
                sessionListener = new CastSessionListener(this);
                castContext = CastContext.getSharedInstance(this);
                castSession = castContext.getSessionManager().getCurrentCastSession();
                mediaRouteButton = findViewById(R.id.media_route_button);
                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
                        mediaRouteButton);
                if (castSession != null && castSession.isConnected()) {
                    castConnected = true;
                    // castVideo reads this movie's prefs, which are otherwise set only further down.
                    prefs = getSharedPreferences(movieAlias, MODE_PRIVATE);
                    castVideo(castPosition, true);
                }
            } catch (Exception e) {
            }
        }

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (streamingUrl != null && streamingUrl.length() > 0 && streamingUrl.contains("http")) {
                    Grahini_VideoPlayerActivity_GG.this.downloadVideo(streamingUrl);
                } else {
                    showToast("Download only works for watching online");
                }
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press moves the delay by half a second, so 0.0 becomes 0.5; it takes effect
                // when shiftSubtitles next runs.
                Double delta = Double.valueOf(delayText.getText().toString());
                delta += 0.5;

                delayText.setText(delta.toString());
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Double delta = Double.valueOf(delayText.getText().toString());
                delta -= 0.5;

                delayText.setText(delta.toString());
            }
        });

        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        player.release();
                        finish();
                    }
                });

        wifiButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sharing needs the same usable cast URL as casting.
                        if(castStreamUrl.length() < 10){
                            showToast("Sorry, this feature can not be used because the stream is not supported cast for other devices");
                        } else {
                            if (!streamingUrl.contains("http")) {
                                startVideoServer(streamingUrl);
                            }
                            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                                    .getActiveNetworkInfo();
                            // Wi-Fi counts only when the active network is available and
                            // connected, Wi-Fi is enabled and the network's type name is WIFI.
                            boolean wifiConnected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()
                                    && wifiManager.isWifiEnabled() && networkInfo.getTypeName().equals("WIFI");
                            if (wifiConnected) {
                                boolean started = false;
                                try {
                                    // A loaded subtitle is served as WebVTT first, so the task can
                                    // send its URL.
                                    if (subtitleText != null) {
                                        String vtt = "WEBVTT\n\n" + subtitleText.replaceAll("(\\d+:\\d+:\\d+)(,)(\\d+)", "$1.$3");
                                        if (subtitleServer != null) {
                                            subtitleServer.stop();
                                        }
                                        subtitleServer = new SubtitleServer(1234, vtt);
                                        try {
                                            subtitleServer.start();
                                            subtitleUrl = getLocalIp() + "1234/subtitle.vtt";
                                        } catch (IOException ex) {
                                            subtitleUrl = "";
                                            ex.printStackTrace();
                                        }
                                    }

                                    // The fourth argument, subtitlePath, is passed but never read by
                                    // the task.
                                    new ShareWifiTask(Grahini_VideoPlayerActivity_GG.this).execute(movieId, movieAlias, castStreamUrl, subtitlePath);
                                    // Marked before the request completes, so stopServers acts as
                                    // soon as onPostExecute has created the share server.
                                    wifiShareStarted = true;
                                    started = true;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    started = false;
                                }

                                if (started) {
                                    if (!isMovie) {
                                        displayTitle = movieTitle + " ::: " + movieName;
                                        String fullName = movieName + " - " + movieTitle;
                                    }
                                    // Local playback pauses while another device plays the stream.
                                    player.setPlayWhenReady(false);
                                    String localIp = getLocalIp();

                                    // The receiver opens the Wi-Fi IP with 4321, where
                                    // onPostExecute starts ShareServer.
                                    String detailsText = "Type the following link in receiver's web browser " + "\n" +
                                            localIp + "4321" + "\n * After selecting the subtitle please refresh the web browser";

                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                                    builder.onPositive(new ShareDialogCallback(Grahini_VideoPlayerActivity_GG.this));
                                    builder.dismissListener(new ShareDialogCloseListener(Grahini_VideoPlayerActivity_GG.this));
                                    builder.title("Wifi Direct Share");
                                    builder.content(detailsText);
                                    builder.positiveText("OK");

                                    builder.show();
                                } else {
                                    // After a failure, playback resumes only if stopServers found
                                    // a share server to stop.
                                    if (stopServers()) {
                                        player.setPlayWhenReady(true);
                                    }

                                }
                            } else {
                                showToast("You're Offline. Please connect to Wi-Fi");
                            }
                        }
                    }
                });
        videoUri = Uri.parse(streamingUrl);


        // Only http streams with a usable cast URL get the series-style title here.
        if (streamingUrl.contains("http") && castStreamUrl.length() >= 10) {
            if (isMovie) {
                displayTitle = movieName;
            } else {
                displayTitle = movieTitle + " ::: " + movieName;
            }
        }


        // Must come before the resume lookup and the saved-subtitle restore below, which read it.
        prefs = getSharedPreferences(movieAlias, MODE_PRIVATE);
        trackSelector =
                new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        Looper looper = Looper.myLooper();
        // The player is tied to this thread's looper, or to the main looper when the thread has
        // none.
        Looper playerLooper = looper == null ? Looper.getMainLooper() : looper;
        // Shared bandwidth meter, created once
        BandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
        // Create the player
        player = new ExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl)
                .setBandwidthMeter(bandwidthMeter).setLooper(playerLooper).build();
        playerView.setPlayer(player);
        player.addListener(this);
        // REPEAT_MODE_ONE restarts the same item when it ends.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);

        int type;
        // TextUtils.isEmpty(null) is always true, so the source type always comes from the URI
        // path; a URI with no path is handled as CONTENT_TYPE_OTHER.
        if (TextUtils.isEmpty(null)) {
            String path = videoUri.getPath();
            type = path == null ? C.CONTENT_TYPE_OTHER : Util.inferContentType(path);
        } else {
            type = Util.inferContentType(".null");
        }
        BaseMediaSource source;
        switch (type) {
            case C.CONTENT_TYPE_DASH:
                // DASH and SmoothStreaming read segments through dataSourceFactory and the
                // manifest through a second, freshly built factory with the same headers.
                source = new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(dataSourceFactory),
                        createDataSourceFactory(sharedBandwidthMeter)).createMediaSource(MediaItem.fromUri(videoUri));
                break;
            case C.CONTENT_TYPE_SS:
                source = new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(dataSourceFactory),
                        createDataSourceFactory(sharedBandwidthMeter)).createMediaSource(MediaItem.fromUri(videoUri));
                break;
            case C.CONTENT_TYPE_HLS:
                source = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri));
                break;
            case C.CONTENT_TYPE_OTHER:
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // Both calls set the same flags and the second wins, so they end as 8.
                extractorsFactory.setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES);
                extractorsFactory.setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS);
                source = new ProgressiveMediaSource.Factory(dataSourceFactory,
                        extractorsFactory).createMediaSource(MediaItem.fromUri(videoUri));
                break;
            default:
                // Any other inferred type ends onCreate with this exception, as nothing here
                // catches it.
                throw new IllegalStateException("Unsupported type: " + type);
        }
        mediaSource = source;

        Long savedPosition = prefs.getLong("resumePosition", 0);
        resumeAlias = prefs.getString("aliasResume", "");

        // Only a non-zero position saved for this same alias is restored; the seek made before
        // setMediaSource is kept because resetPosition is false.
        if ((savedPosition != 0) && resumeAlias.equals(movieAlias)) {
            player.seekTo(prefs.getInt("resumeWindow", 0), savedPosition);
        }

        player.setMediaSource(mediaSource, false);
        player.prepare();


        player.setPlayWhenReady(true);
        titleText.setText(displayTitle);
        Toast.makeText(this, "The video will be started in a second ...", Toast.LENGTH_SHORT).show();

        // Listen for Wi-Fi state changes
        IntentFilter filter = new IntentFilter();
        // Both Wi-Fi state and network state broadcasts reach WifiStateReceiver until onDestroy
        // unregisters it.
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");

        wifiReceiver = new WifiStateReceiver(this);

        registerReceiver(wifiReceiver, filter);

        closePanelButton.setOnClickListener(new SlideToggleClickListener(this));
        closePanelButton.setNextFocusUpId(R.id.btnclose);
        closePanelButton.setNextFocusLeftId(R.id.btnclose);
        subtitleCheckBox.setNextFocusUpId(R.id.ckb_subtitle);
        backgroundCheckBox.setNextFocusUpId(R.id.ckb_background);
        tabLayout.setNextFocusUpId(R.id.tablayout);
        try {
            OnlineSubtitleFragment onlineFragment = new OnlineSubtitleFragment();
            OfflineSubtitleFragment offlineFragment = new OfflineSubtitleFragment();
            Fragment externalFragment = new Fragment();
            pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
            // Tab positions 0, 1 and 2 are Offline, Online and External, matching the left, center
            // and right backgrounds set below.
            pagerAdapter.fragments.add(offlineFragment);
            pagerAdapter.titles.add("Offline");
            pagerAdapter.fragments.add(onlineFragment);
            pagerAdapter.titles.add("Online");
            pagerAdapter.fragments.add(externalFragment);
            pagerAdapter.titles.add("External");

            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // The TabLayout's first child holds one view per tab, in tab order.
            ViewGroup offlineTab = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0);
            ViewGroup onlineTab = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1);
            ViewGroup externalTab = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2);
            offlineTab.setBackground(getDrawable(R.drawable.grahini_tab_left_selector));
            onlineTab.setBackground(getDrawable(R.drawable.grahini_tab_center_selector));
            externalTab.setBackground(getDrawable(R.drawable.grahini_tab_right_selector));
            tabLayout.setNextFocusUpId(R.id.tablayout);
            tabLayout.setOnTabSelectedListener(new SubtitleTabListener(this, offlineTab, onlineTab, externalTab));


        } catch (Exception e) {

        }

        alias = prefs.getString("alias", "");
        prefsEditor = prefs.edit();

        // A saved subtitle is restored only when its alias matches this movie and subtitles were
        // not turned off.
        if (alias != null && alias.equals(movieAlias) && !prefs.getString("displaysub", "").contains("none")) {
            subtitleEnabled = true;
            subtitleFromFile = true;

            subtitleCheckBox.setChecked(true);
            subtitleCheckBox.setEnabled(true);
            fileName = prefs.getString("filename", "");
            languageType = prefs.getString("languagetype", "");
            String languageRating = prefs.getString("languagerating", "");
            LanguageListAdapter.selectedFileName= fileName;
            LanguageListAdapter.selectedLanguageRating = languageRating;
            SubtitleAdapter.selectedRating = languageRating;
            SubtitleAdapter.selectedType = languageType;
            languageCode = prefs.getString("title", null);

            // The button shows the first two characters of the saved title, so English gives En.
            languageCode = languageCode.substring(0, 2);
            subtitlesButton.setText(languageCode);
            // subtitleFromFile is already set, so resumeSubtitles will seek to the persisted
            // position.
            loadSubtitle(fileName);
        } else {
            subtitleCheckBox.setEnabled(false);
            subtitleCheckBox.setChecked(false);

        }

        notificationManager = NotificationManagerCompat.from(this);

    }

    /**
     * Opens the subtitle panel and moves focus into it: the close button takes focus and the
     * player view stops taking it, so D-pad keys stay in the panel until loadSubtitle or
     * applySubtitleStyle hands focus back. It also attaches recyclerAdapter to the online
     * fragment's list, so OnlineSubtitleFragment.recyclerView must already exist.
     */
    public final void showSubtitlePanel () {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        subtitlePanel.show();
        closePanelButton.requestFocus();

        playerView.setFocusable(false);
        playerView.setFocusableInTouchMode(false);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        OnlineSubtitleFragment.recyclerView.setLayoutManager(layoutManager);
        OnlineSubtitleFragment.recyclerView.setAdapter(recyclerAdapter);
    }

    /**
     * Attaches the list the same way as showSubtitlePanel, without opening the panel, using the
     * application context.
     */
    public static void setupLanguageList() {
        layoutManager = new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        OnlineSubtitleFragment.recyclerView.setLayoutManager(layoutManager);
        OnlineSubtitleFragment.recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_A is consumed without further handling; every other key first shows the player
        // view's controller.
        if (keyCode == KeyEvent.KEYCODE_A) {
            return true;
        } else {
            playerView.showController();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the share and subtitle servers only while a share is marked started and its server
     * exists, and returns whether it did; the video server keeps running and wifiShareStarted
     * stays true.
     */
    public final boolean stopServers() {
        if (wifiShareStarted) {
            if (shareServer != null) {
                shareServer.stop();
                if (subtitleServer != null) {
                    subtitleServer.stop();
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Writes data as UTF-8 to a private file, replacing earlier contents, and sets subtitleSaved.
     * On failure it shows a toast and leaves subtitleSaved as it was.
     */
    public static void writeFile(String fileName, String data) {

        try {

            FileOutputStream outputStream = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(data.getBytes("UTF8"));
            outputStream.close();
            subtitleSaved = true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Error to saving file!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Downloads the stream once storage write permission is held. A link containing m3u8 goes to
     * HlsDownloadTask with an ongoing notification; anything else goes to DownloadManager, with a
     * row added to the download table. Without permission it requests it with request code 3 and
     * starts nothing. Exceptions are swallowed.
     */
    private void downloadVideo(String link) {
        if(!isMovie) {
            displayTitle = movieTitle + " ::: " + movieName;
            String message = movieName + " - " + movieTitle;
        }
        try {
            boolean permission = false;
            if (androidx.core.content.ContextCompat.checkSelfPermission(Grahini_VideoPlayerActivity_GG.activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                    == PackageManager.PERMISSION_GRANTED) {
                permission = true;

            } else {
                // Asked here only when no rationale is needed; the block below asks again whenever
                // permission is missing.
                if (!Grahini_VideoPlayerActivity_GG.activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    ArrayList<String> permissionsList = new ArrayList<>();

                    permissionsList.add("android.permission.WRITE_EXTERNAL_STORAGE");
                    androidx.core.app.ActivityCompat.requestPermissions(Grahini_VideoPlayerActivity_GG.activity,
                            permissionsList.toArray(new String[permissionsList.size()]),
                            3);
                }
            }
            if (!permission) {
                showToast("Please access permission Storage for HD Movies App");
                ArrayList<String> permissionsList = new ArrayList<>();

                permissionsList.add("android.permission.WRITE_EXTERNAL_STORAGE");
                androidx.core.app.ActivityCompat.requestPermissions(Grahini_VideoPlayerActivity_GG.activity,
                        permissionsList.toArray(new String[permissionsList.size()]),
                        3);
            } else {
                if (link.contains("m3u8")) {
                    androidx.core.app.NotificationCompat.Builder notificationBuilder = new androidx.core.app.NotificationCompat.Builder(Grahini_VideoPlayerActivity_GG.this,
                            "channel2");
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    notificationBuilder.setContentTitle(displayTitle);
                    notificationBuilder.setContentText("Download in progress");
                    notificationBuilder.setPriority(androidx.core.app.NotificationCompat.PRIORITY_LOW);
                    notificationBuilder.setOngoing(true);
                    notificationBuilder.setOnlyAlertOnce(true);
                    // Kept on the activity, which HlsDownloadTask receives along with the link.
                    downloadNotification = notificationBuilder;
                    AsyncTask.execute(new HlsDownloadTask(this, link));
                    showToast(displayTitle + " downloading ...");

                } else {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
                    request.setDescription("");
                    request.setTitle(displayTitle);
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // Saved in the public Downloads directory with displayTitle as the file name.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, displayTitle);
                    DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
                    long idDownload = downloadManager.enqueue(request);

                    ContentValues value = new ContentValues();
                    value.put("id_download", idDownload);
                    value.put("title", displayTitle);
                    value.put("thumb", thumbUrl);
                    // file_path also holds the download id, and status starts at 0.
                    value.put("file_path", idDownload);
                    value.put("serial_id", movieId);
                    value.put("episode_alias", movieAlias);
                    value.put("status", 0);
                    value.put("imdb", imdbId);

                    activity.getContentResolver().bulkInsert(FilmContract.DownloadTable.contentUri, new ContentValues[]{value});

                    showToast(displayTitle + " downloading ...");
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Dismisses the loading dialog before the message so the two are not shown together; it goes
     * through the static activity, so static code can call it.
     */
    public static void showToast(String message) {
        if(progressDialog != null) progressDialog.dismiss();

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Persists the position only when it is positive, so 0 and TIME_UNSET, a large negative value,
     * keep whatever was saved before. commit writes before returning. prefsEditor is assigned near
     * the end of onCreate and must exist by the time this runs.
     */
    public void saveResumeState() {
        if (resumePosition > 0) {
            prefsEditor.putString("aliasResume", movieAlias);
            prefsEditor.putInt("resumeWindow", resumeWindow);
            prefsEditor.putLong("resumePosition", resumePosition);
            prefsEditor.commit();
        }

    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Only a toast is shown; the player is left as it is.
        Toast.makeText(this, "This stream can't play, please try another stream from quality list", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTracksChanged(Tracks tracks) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParams) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * HTTP source with AppConfig's user-agent prefix, 8-second connect and read timeouts, and
     * redirects allowed between http and https. If headerStreaming is a JSON object, each key and
     * its string value become a header on every request, so {"X-Token":"abc"} sends X-Token: abc;
     * null, "null" or malformed JSON adds none.
     */
    public HttpDataSource.Factory createHttpFactory() {
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setUserAgent(AppConfig.userAgentPrefix)
                .setConnectTimeoutMs(8000).setReadTimeoutMs(8000).setAllowCrossProtocolRedirects(true);
        try {
            // Extra request headers passed as a JSON object
            JSONObject headers = new JSONObject(headerStreaming);
            Iterator<String> keys = headers.keys();
            Map<String, String> requestProperties = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = headers.getString(key);
                requestProperties.put(key, value);
            }
            httpFactory.setDefaultRequestProperties(requestProperties);
        } catch (Exception e) {
        }
        return httpFactory;
    }

    /**
     * Wraps the HTTP factory in DefaultDataSource so file, content and asset URIs also play, and
     * reports transfers to the bandwidth meter shared with the player's adaptive track selection.
     */
    public DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        HttpDataSource.Factory httpDataSourceFactory = createHttpFactory();
        return new DefaultDataSource.Factory(this, httpDataSourceFactory).setTransferListener(bandwidthMeter);

    }

    @Override
    public void onStop() {
        // saveResumeState writes the fields that saveResumePosition sets, so the position is read
        // first.
        saveResumePosition();
        saveResumeState();
        super.onStop();
    }



    @Override
    public void onDestroy() {
        stopServers();

        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
        saveResumePosition();
        saveResumeState();
        // Released once its position is saved. The video and subtitle servers stop here too, as
        // stopServers stops them only while sharing.
        player.release();
        if (videoServer != null) videoServer.stop();
        if (subtitleServer != null) subtitleServer.stop();

        super.onDestroy();
    }


    @Override
    public void onResume() {
        // Playback resumes on each return to the foreground.
        player.setPlayWhenReady(true);
        super.onResume();
        try {
            if (ActivityHelper.isCastAvailable(activity)) {
                // Registered here and removed in onPause, so the session listener runs only while
                // the activity is in front.
                castContext.getSessionManager().addSessionManagerListener(
                        sessionListener, Session.class);
                if (castSession != null && castSession.isConnected()) {
                    castConnected = true;
                }
                if (castSession == null) {
                    castSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onPause() {
        if (castContext != null) {
            castContext.getSessionManager().removeSessionManagerListener(sessionListener);
        }

        // Playback stops and the position is saved before the activity leaves the foreground.
        player.setPlayWhenReady(false);
        saveResumePosition();
        saveResumeState();

        super.onPause();
    }

    /**
     * Back works in steps. An open external-subtitle layout closes back to the panel. With the
     * panel hidden, screens under 1920 px release the player and leave, while on wider screens the
     * first press focuses the close button and the next, with it focused, finishes. With the panel
     * open, wide screens move focus to the panel's close button and narrow screens ignore the
     * press.
     */
    @Override
    public void onBackPressed() {
        try {
            if (externalTabLayout.getVisibility() == View.VISIBLE) {
                externalTabLayout.setVisibility(View.GONE);
                slideView.setVisibility(View.VISIBLE);
                tabLayout.getTabAt(selectedTab).select();
            } else {
                if (slideView.getVisibility() != View.VISIBLE) {
                    if (screenWidth < 1920) {
                        player.release();
                        super.onBackPressed();
                        return;
                    } else if(closeButton.isFocused()) {
                        if (closeButton.isFocused()) {
                            finish();
                            super.onBackPressed();
                        }
                    } else{
                        closeButton.requestFocus();

                    }
                } else {
                    if (screenWidth >= 1920 ) {
                        closePanelButton.requestFocus();
                    }
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * Permission results are not acted on; a download starts only from a later press of the
     * download button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}
