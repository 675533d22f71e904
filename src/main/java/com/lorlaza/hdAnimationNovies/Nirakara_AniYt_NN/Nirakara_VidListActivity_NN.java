/*
 * Lists a fixed set of videos with YouTube thumbnails and starts the player activity for the
 * tapped one. The activity checks that the YouTube API service is available, then loads a banner
 * ad and, past a shared screen-open count, an interstitial behind a progress overlay. The nested
 * ListFragment holds a static, unmodifiable video list and a VideoListAdapter. The adapter starts
 * a thumbnail view once for each new row and keeps the loader it gets back, keyed by view, so
 * recycled rows can load their new video straight away. The fragment releases every stored loader
 * when its views are destroyed. A tapped row sends its video id to Nirakara_Play_View_NN in the
 * "videoid" extra.
 */
package com.lorlaza.hdAnimationNovies.Nirakara_AniYt_NN;

import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlaza.hdAnimationNovies.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import app.ui2.AppConfig;
import app.video.shared.ui.ListBannerAdListener;
import app.video.shared.ui.ListInterstitialAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Lists the videos with their YouTube thumbnails and opens the selected one
 * in the player.
 */
public final class Nirakara_VidListActivity_NN extends AppCompatActivity implements YouTubePlayer.OnFullscreenListener {

    /**
     * Static, so all instances share these; each onCreate reassigns them.
     */
    public static RelativeLayout adContainer;
    public static RelativeLayout extraContainer;
    public static AdView bannerAd;

    public com.google.android.gms.ads.AdView gmsAdView;
    public RelativeLayout progressOverlay;

    /**
     * A public static nested class, so the framework can create the fragment without an outer
     * activity instance.
     */
    public static final class Nirakara_VideoListFragment_NN extends ListFragment {

        /** Videos shown in the list. */
        public static List<VideoItem> videos;
        static {
            List<VideoItem> videoList = new ArrayList<VideoItem>();
            videoList.add(new VideoItem("Anime TvHub 73", "laNiua7g28E"));
            videoList.add(new VideoItem("Anime TvHub 72", "LfNiC9XiKTU"));
            videoList.add(new VideoItem("Anime TvHub 71", "tGP2Zn8FqIU"));
            videoList.add(new VideoItem("Anime TvHub 70", "GuZwvSuhwmo"));
            videoList.add(new VideoItem("Anime TvHub 69", "EocKjvi7P8c"));
            videoList.add(new VideoItem("Anime TvHub 68", "Bm_-1xPEbDM"));
            videoList.add(new VideoItem("Anime TvHub 67", "p-Ed9KUmXaY"));
            videoList.add(new VideoItem("Anime TvHub 66", "tcqip3ULaCY"));
            videoList.add(new VideoItem("Anime TvHub 65", "esxKnRTG5uQ"));
            videoList.add(new VideoItem("Anime TvHub 64", "NNwPQzrb3AI"));
            videoList.add(new VideoItem("Anime TvHub 63", "mC5AGYWwpBU"));
            videoList.add(new VideoItem("Anime TvHub 62", "QTkU8VU43TI"));
            videoList.add(new VideoItem("Anime TvHub 61", "hK2UbOjlwxw"));
            videoList.add(new VideoItem("Anime TvHub 60", "OFl2c8H_guU"));
            videoList.add(new VideoItem("Anime TvHub 59", "mEFkxRExzHc"));
            videoList.add(new VideoItem("Anime TvHub 58", "Ji8wH_CNEDw"));
            videoList.add(new VideoItem("Anime TvHub 57", "nS5ZDNMYctk"));
            videoList.add(new VideoItem("Anime TvHub 56", "B5JOTWsXtT4"));
            videoList.add(new VideoItem("Anime TvHub 55", "Y6F0z1Yweq8"));
            videoList.add(new VideoItem("Anime TvHub 54", "PLYt-3tcqE0"));
            videoList.add(new VideoItem("Anime TvHub 53", "gDUwRIwsJ5w"));
            videoList.add(new VideoItem("Anime TvHub 52", "ZuBY38RUwXk"));
            videoList.add(new VideoItem("Anime TvHub 51", "DrspUYSgT2I"));
            videoList.add(new VideoItem("Anime TvHub 50", "J_6OT53c7BA"));
            videoList.add(new VideoItem("Anime TvHub 49", "0PyA7Wr-y8M"));
            videoList.add(new VideoItem("Anime TvHub 48", "EkTPU2tpLGI"));
            videoList.add(new VideoItem("Anime TvHub 47", "aOrRPiAwWhQ"));
            videoList.add(new VideoItem("Anime TvHub 46", "-ev4Nqk8-4Q"));
            videoList.add(new VideoItem("Anime TvHub 45", "PLYt-3tcqE0"));
            videoList.add(new VideoItem("Anime TvHub 44", "yCsy83cUrEg"));
            videoList.add(new VideoItem("Anime TvHub 43", "AtLZ2tFNzeY"));
            videoList.add(new VideoItem("Anime TvHub 42", "QBSXaUbtLyk"));
            videoList.add(new VideoItem("Anime TvHub 41", "xyRDlvY_9nY"));
            videoList.add(new VideoItem("Anime TvHub 40", "64l03AS6fQk"));
            videoList.add(new VideoItem("Anime TvHub 39", "tcqip3ULaCY"));
            videoList.add(new VideoItem("Anime TvHub 38", "qFUQmdo-Sy8"));
            videoList.add(new VideoItem("Anime TvHub 37", "MvdQ2CIyefU"));
            videoList.add(new VideoItem("Anime TvHub 36", "hK2UbOjlwxw"));
            videoList.add(new VideoItem("Anime TvHub 35", "0jGCm0fKMXo"));
            videoList.add(new VideoItem("Anime TvHub 34", "-ZXZHxT1d3U"));
            videoList.add(new VideoItem("Anime TvHub 33", "mC5AGYWwpBU"));
            videoList.add(new VideoItem("Anime TvHub 32", "QTkU8VU43TI"));
            videoList.add(new VideoItem("Anime TvHub 31", "Xa4xtF8XH5U"));
            videoList.add(new VideoItem("Anime TvHub 30", "tGP2Zn8FqIU"));
            videoList.add(new VideoItem("Anime TvHub 29", "aX6WTAYSz-s"));
            videoList.add(new VideoItem("Anime TvHub 28", "h9RKBqJiYKk"));
            videoList.add(new VideoItem("Anime TvHub 27", "xgZ4-aWlF6c"));
            videoList.add(new VideoItem("Anime TvHub 26", "JwVwxsVxIQY"));
            videoList.add(new VideoItem("Anime TvHub 25", "PN-0cm66YIU"));
            videoList.add(new VideoItem("Anime TvHub 24", "QBSXaUbtLyk"));
            videoList.add(new VideoItem("Anime TvHub 23", "HW1oKSIMQp4"));
            videoList.add(new VideoItem("Anime TvHub 22", "tGP2Zn8FqIU"));
            videoList.add(new VideoItem("Anime TvHub 21", "--AFJcdZDQg"));
            videoList.add(new VideoItem("Anime TvHub 20", "mEFkxRExzHc"));
            videoList.add(new VideoItem("Anime TvHub 19", "gxi8uqWvTUE"));
            videoList.add(new VideoItem("Anime TvHub 18", "1VT3FKYuNz4"));
            videoList.add(new VideoItem("Anime TvHub 17", "J_6OT53c7BA"));
            videoList.add(new VideoItem("Anime TvHub 16", "CCgR2u7eBSI"));
            videoList.add(new VideoItem("Anime TvHub 15", "0jGCm0fKMXo"));
            videoList.add(new VideoItem("Anime TvHub 14", "B5JOTWsXtT4"));
            videoList.add(new VideoItem("Anime TvHub 13", "H75St-0wUYg"));
            videoList.add(new VideoItem("Anime TvHub 12", "zzvY_tkO2B8"));
            videoList.add(new VideoItem("Anime TvHub 11", "mxkfsuCIfwk"));
            videoList.add(new VideoItem("Anime TvHub 10", "l_FpRshyNa8"));
            videoList.add(new VideoItem("Anime TvHub 9", "MvdQ2CIyefU"));
            videoList.add(new VideoItem("Anime TvHub 8", "cTa78nRiO24"));
            videoList.add(new VideoItem("Anime TvHub 7", "uKOFoYItJVI"));
            videoList.add(new VideoItem("Anime TvHub 6", "GuZwvSuhwmo"));
            videoList.add(new VideoItem("Anime TvHub 5", "xhMZr-eNdaU"));
            videoList.add(new VideoItem("Anime TvHub 4", "OiKz99xR4sk"));
            videoList.add(new VideoItem("Anime TvHub 3", "laNiua7g28E"));
            videoList.add(new VideoItem("Anime TvHub 2", "tGP2Zn8FqIU"));
            videoList.add(new VideoItem("Anime TvHub 1", "LfNiC9XiKTU"));
            // Wrapping makes add or remove throw UnsupportedOperationException; the adapter reads
            // this same list.
            videos = Collections.unmodifiableList(videoList);
        }

        /**
         * Created in onCreate, attached in onActivityCreated, and its loaders are released in
         * onDestroyView.
         */
        public VideoListAdapter adapter;

        public String selectedVideoId;
        /**
         * Parsed from selectedMode in onCreate; onListItemClick picks a video only when it is 1.
         */
        public int mode;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Sets the outer class's static field and parses it, so mode is always 1 and every
            // click picks from videos.
            selectedMode = "1";
            this.mode = Integer.valueOf(selectedMode);

            adapter = new VideoListAdapter(getActivity(), videos);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Releases each loader that ThumbnailListener stored after a successful
            // initialization.
            for (YouTubeThumbnailLoader loader : adapter.thumbnailViewToLoaderMap.values()) {
                loader.release();
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Single-choice mode lets the list mark one row as selected.
            getListView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            setListAdapter(adapter);
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            if (mode == 1) {
                // Valid because the adapter shows this same list in the same order.
                selectedVideoId = videos.get(position).videoId;
            }

            Intent intent = new Intent(getActivity(), Nirakara_Play_View_NN.class);
            // The key must match the one Nirakara_Play_View_NN reads in onCreate.
            intent.putExtra("videoid", selectedVideoId);
            startActivity(intent);

        }
    }

    /**
     * Adapter for the video list. Initializes each YouTubeThumbnailView once and
     * reuses its thumbnail loader when the row is recycled.
     */
    public static final class VideoListAdapter extends BaseAdapter {

        public final List<VideoItem> items;
        /**
         * Gets an entry only when a thumbnail view initializes successfully; a view with no entry
         * is still initializing or failed.
         */
        public final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;
        public final LayoutInflater inflater;
        public final ThumbnailListener thumbnailListener;

        /**
         * Set true in the constructor; getView hides the titles when it is false.
         */
        public boolean showLabels;

        public VideoListAdapter(Context context, List<VideoItem> items) {
            this.items = items;
            this.thumbnailViewToLoaderMap = new HashMap<YouTubeThumbnailView, YouTubeThumbnailLoader>();
            this.inflater = LayoutInflater.from(context);
            this.thumbnailListener = new ThumbnailListener();

            showLabels = true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VideoItem video = items.get(position);
            // New row: the video id goes into the view's tag and initialization starts. The
            // listener later reads that tag to load the first thumbnail.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.nirakara_video_list_item, parent, false);
                YouTubeThumbnailView thumbnail = convertView.findViewById(R.id.thumbnail);
                thumbnail.setTag(video.videoId);
                // Initializes the thumbnail view with the developer key
                thumbnail.initialize("YOUR_YOUTUBE_API_KEY", thumbnailListener);
            } else {
                // Read as an ImageView, but it is the same object as the map key, so the lookup
                // finds its loader.
                ImageView thumbnail = convertView.findViewById(R.id.thumbnail);
                YouTubeThumbnailLoader loader = thumbnailViewToLoaderMap.get(thumbnail);
                // No loader yet: updating the tag makes a pending initialization load this row's
                // current video instead of the one it was inflated for.
                if (loader == null) {
                    thumbnail.setTag(video.videoId);
                } else {
                    // A loader exists: show the placeholder and load the new video right away.
                    thumbnail.setImageResource(R.drawable.nirakara_loading);
                    loader.setVideo(video.videoId);
                }
            }

            TextView label = convertView.findViewById(R.id.text);
            label.setText(video.title);
            label.setVisibility(showLabels ? View.VISIBLE : View.GONE);

            return convertView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        /**
         * One instance serves all rows; it starts each thumbnail load and receives load results.
         */
        public final class ThumbnailListener implements
                YouTubeThumbnailView.OnInitializedListener, YouTubeThumbnailLoader.OnThumbnailLoadedListener {

            @Override
            public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result) {
                // Failure keeps the placeholder and stores no loader, so later recycling only
                // updates the tag.
                view.setImageResource(R.drawable.nirakara_loading);
            }

            @Override
            public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
                // The loader is stored for reuse on recycling and shows the placeholder until the
                // thumbnail arrives. It loads whichever id the tag holds now, which a recycled row
                // may have changed.
                loader.setOnThumbnailLoadedListener(this);
                thumbnailViewToLoaderMap.put(view, loader);
                view.setImageResource(R.drawable.nirakara_loading);

                loader.setVideo((String) view.getTag());
            }

            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
            }

            @Override
            public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason reason) {
            }
        }
    }

    /**
     * Immutable title and id pair; the list shows the title and the player receives the id.
     */
    public static final class VideoItem {
        public final String title;
        public final String videoId;

        public VideoItem(String title, String videoid) {
            this.title = title;
            this.videoId = videoid;
        }
    }

    /**
     * Static, so every fragment instance writes the same value.
     */
    public static String selectedMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nirakara_video_list_demo);

        // Checks that the YouTube API service is available and offers a recovery dialog if not.
        YouTubeInitializationResult reason = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this);

        // A recoverable error shows a dialog with request code 1. onActivityResult matches that
        // code and recreates the activity, so this check runs again.
        if (reason.isUserRecoverableError()) {
            reason.getErrorDialog(this,
                    1).show();
        } else if (reason != YouTubeInitializationResult.SUCCESS) {
            Toast.makeText(this,
                    String.format(getString(R.string.error_player), reason.toString()),
                    Toast.LENGTH_LONG).show();
        }

        progressOverlay = findViewById(R.id.progress_overlay);

        // Facebook banner with a randomly picked placement
        Random random = new Random();
        // Same random pick as the player screen: nextInt(n) gives 0 to n-1 and fails on an empty
        // array.
        int bannerIndex = random.nextInt(AppConfig.BANNER_ADS_FB.length);
        String bannerId = AppConfig.BANNER_ADS_FB[bannerIndex];

        adContainer = findViewById(R.id.adView);
        bannerAd = new AdView(getApplicationContext(), bannerId,AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        ListBannerAdListener listener = new ListBannerAdListener(this);
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(listener).build());

        // Interstitial once enough screens have been opened
        if(AppConfig.screenOpens > AppConfig.interstitialThreshold) {
            Random interstitialRandom = new Random();
            int interstitialIndex = interstitialRandom.nextInt(AppConfig.INTERSTITIAL_ADS_FB.length);
            String interstitialId = AppConfig.INTERSTITIAL_ADS_FB[interstitialIndex];
            final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), interstitialId);
            ListInterstitialAdListener interstitialListener = new ListInterstitialAdListener(this, interstitialAd);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialListener).build());
            // Shown while the interstitial loads; hideOverlay hides it again.
            progressOverlay.setVisibility(View.VISIBLE);

        }
        // Incremented after the check, so this opening counts only toward later screens.
        AppConfig.screenOpens++;
    }

    public void hideOverlay() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with request code 1 recreates the activity, whatever resultCode is, so the
        // availability check runs again.
        if (requestCode == 1) {
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Ad views are destroyed before super.onDestroy runs.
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

    @Override
    public void onFullscreen(boolean isFullscreen) {
    }
}
