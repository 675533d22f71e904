/*
 * Shows one YouTube video picked by the "videoid" intent extra and lays the player out for
 * fullscreen, landscape or portrait. onCreate reads the id and starts asynchronous player
 * initialization with this activity as the callback. onInitializationSuccess stores the player,
 * cues the video and registers this activity for fullscreen events. A button click asks the player
 * to toggle fullscreen, and the player's answer through onFullscreen drives updateLayout, which
 * also runs on create and on configuration changes. The screen also loads a banner ad and, past a
 * shared screen-open count, an interstitial behind a progress overlay; leaving takes two back
 * presses.
 */
package com.lorlaza.hdAnimationNovies.Nirakara_AniYt_NN;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorlaza.hdAnimationNovies.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import app.ui2.AppConfig;
import app.video.shared.ui.BaseYouTubePlayerActivity;
import app.video.shared.ui.PlayBannerAdListener;
import app.video.shared.ui.PlayInterstitialAdListener;

import java.util.Random;

/**
 * Plays a single YouTube video and switches the player between the normal
 * layout and fullscreen.
 */
public class Nirakara_Play_View_NN extends BaseYouTubePlayerActivity
        implements View.OnClickListener, YouTubePlayer.OnFullscreenListener {

    // Per instance: a static field would keep a destroyed activity's views alive.
    public RelativeLayout adContainer;
    public RelativeLayout extraContainer;
    public AdView bannerAd;

    /**
     * Set in onCreate before the player is initialized, so it is ready when
     * onInitializationSuccess cues it.
     */
    public String videoId;

    public YouTubePlayerView playerView;
    public View otherViews;
    /**
     * Mirrors the player's fullscreen state and is written only in onFullscreen; it starts false,
     * so the first updateLayout builds the normal layout.
     */
    public boolean fullscreen;
    public Button fullscreenButton;
    public LinearLayout rootLayout;

    /**
     * Stays null until onInitializationSuccess assigns it; onClick calls through it.
     */
    public YouTubePlayer youTubePlayer;

    /**
     * onPause, onResume and onDestroy touch this only when it is non-null.
     */
    public com.google.android.gms.ads.AdView gmsAdView;
    public RelativeLayout progressOverlay;

    /**
     * True for two seconds after a first back press; a second press in that window leaves the
     * screen.
     */
    public boolean backPressed = false;

    /**
     * Runs once the player is ready.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        youTubePlayer = player;
        // The custom-layout flag leaves resizing in fullscreen to this activity, which
        // updateLayout does.
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
        // Reports fullscreen changes back to this activity
        player.setOnFullscreenListener(this);
        // When the player restored its own state, cueing again would reset the video; cueVideo
        // loads without starting playback.
        if (!wasRestored) {
            player.cueVideo(videoId);
        }
        YouTubePlayer.PlayerStateChangeListener stateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
            public void onLoading() {}
            public void onLoaded(String id) {}
            public void onAdStarted() {}
            public void onVideoStarted() {}
            public void onVideoEnded() {}
            public void onError(YouTubePlayer.ErrorReason reason) {}
        };
        player.setPlayerStateChangeListener(stateChangeListener);
        YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {
            public void onPlaying() {}
            public void onPaused() {}
            public void onStopped() {}
            public void onBuffering(boolean isBuffering) {}
            public void onSeekTo(int newPositionMillis) {}
        };
        player.setPlaybackEventListener(playbackEventListener);
    }

    @Override
    public YouTubePlayer.Provider getPlayerProvider() {
        return playerView;
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        updateLayout();
    }

    /**
     * Asks for the opposite of the current state. The fullscreen flag itself changes only when the
     * player reports back through onFullscreen.
     */
    @Override
    public void onClick(View view) {
        youTubePlayer.setFullscreen(!fullscreen);
    }

    public final void updateLayout() {
        // The cast requires the player view to sit directly inside a LinearLayout (rootLayout).
        LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
        if (fullscreen) {
            playerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            playerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            otherViews.setVisibility(View.GONE);
        } else {
            otherViews.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams otherParams = otherViews.getLayoutParams();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape: the root goes horizontal, and width 0 with weight 1 gives the player
                // the width left beside the other views.
                otherParams.width = 0;
                playerParams.width = 0;
                playerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                otherParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                playerParams.weight = 1;
                rootLayout.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                // Portrait: views are stacked and the player is full width, weight 0, and as tall
                // as its content.
                otherParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                playerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                playerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                playerParams.weight = 0;
                otherParams.height = 0;
                rootLayout.setOrientation(LinearLayout.VERTICAL);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nirakara_player_view);

        // The intent must carry extras with "videoid"; the list screen always supplies them.
        videoId = getIntent().getExtras().getString("videoid");

        rootLayout = findViewById(R.id.layout);
        playerView = findViewById(R.id.player);
        fullscreenButton = findViewById(R.id.fullscreen_button);
        otherViews = findViewById(R.id.other_views);

        fullscreenButton.setOnClickListener(this);
        // Initializes the player with the developer key
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        // Runs before initialization finishes, so the layout is right even before the player
        // reports anything.
        updateLayout();

        progressOverlay = findViewById(R.id.progress_overlay);

        // Facebook banner with a randomly picked placement
        Random random = new Random();
        // nextInt(n) returns 0 to n-1, so with three ids any of indexes 0, 1 or 2 is picked; the
        // array must not be empty, since nextInt(0) throws.
        int bannerIndex = random.nextInt(AppConfig.BANNER_ADS_FB.length);
        String bannerId = AppConfig.BANNER_ADS_FB[bannerIndex];

        adContainer = findViewById(R.id.adView);
        bannerAd = new AdView(getApplicationContext(), bannerId,AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        PlayBannerAdListener listener = new PlayBannerAdListener(this);
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(listener).build());

        // Interstitial once enough screens have been opened
        if(AppConfig.screenOpens > AppConfig.interstitialThreshold) {
            Random interstitialRandom = new Random();
            int interstitialIndex = interstitialRandom.nextInt(AppConfig.INTERSTITIAL_ADS_FB.length);
            String interstitialId = AppConfig.INTERSTITIAL_ADS_FB[interstitialIndex];
            final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), interstitialId);
            PlayInterstitialAdListener interstitialListener = new PlayInterstitialAdListener(this, interstitialAd);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialListener).build());
            // Covers the screen while the interstitial loads; hideOverlay hides it again.
            progressOverlay.setVisibility(View.VISIBLE);

        }
        // Incremented after the check, so this screen counts only toward later checks; the list
        // screen shares the counter.
        AppConfig.screenOpens++;
    }

    public void hideOverlay() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Second press within the window: the default back handling runs and the activity
        // finishes.
        if(backPressed) {
            super.onBackPressed();
            finish();
        } else {
            backPressed = true;
            Toast.makeText(this, "click BACK again to exit Video", Toast.LENGTH_SHORT).show();
            // Handler() binds to the calling thread's looper, the main thread here, and clears the
            // flag after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When this callback runs, the activity is not recreated, so the layout must be recomputed
        // for the new orientation.
        updateLayout();
    }

    @Override
    public void onDestroy() {
        // Ad views are destroyed before super.onDestroy tears the activity down.
        if (gmsAdView != null) {
            gmsAdView.destroy();
        }
        if(bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause comes before super.onPause, and resume comes after super.onResume.
        if (gmsAdView != null) {
            gmsAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gmsAdView != null) {
            gmsAdView.resume();
        }
    }
}
