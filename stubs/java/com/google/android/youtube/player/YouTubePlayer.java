// Stand-in for the YouTube Android Player API (not served): a player that plays nothing, records what
// it is asked in public fields and reports back, on the main looper, through the listeners registered.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

/**
 * A class here, where the library declares YouTubePlayer as an interface.
 */
public class YouTubePlayer {
    public static final int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 8;

    public String videoId;
    public int fullscreenControlFlags;
    public boolean fullscreen;
    public OnFullscreenListener onFullscreenListener;
    public PlayerStateChangeListener playerStateChangeListener;
    /**
     * Stored but never called, since nothing ever plays.
     */
    public PlaybackEventListener playbackEventListener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void addFullscreenControlFlag(int flag) {
        fullscreenControlFlags |= flag;
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        onFullscreenListener = listener;
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        playerStateChangeListener = listener;
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackEventListener = listener;
    }

    public void cueVideo(final String id) {
        videoId = id;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerStateChangeListener != null) {
                    playerStateChangeListener.onLoading();
                    playerStateChangeListener.onLoaded(id);
                }
            }
        });
    }

    public void setFullscreen(final boolean fullscreen) {
        this.fullscreen = fullscreen;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onFullscreenListener != null) onFullscreenListener.onFullscreen(fullscreen);
            }
        });
    }

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    public interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    public enum ErrorReason {
        /**
         * The only reason here; the library lists many, such as NOT_PLAYABLE.
         */
        UNKNOWN
    }

    public interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    public interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }
}
