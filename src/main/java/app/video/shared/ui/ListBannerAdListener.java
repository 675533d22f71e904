/*
 * Listener for the list screen's Facebook banner. On error it falls back to an AdMob banner; the
 * other callbacks do nothing.
 */
package app.video.shared.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorlaza.hdAnimationNovies.Nirakara_AniYt_NN.Nirakara_VidListActivity_NN;
import com.lorlaza.hdAnimationNovies.R;

import app.ui2.AppConfig;

/**
 * Banner of the video list screen: when the Facebook banner fails, an AdMob banner is put in the same
 * container (the activity pauses, resumes and destroys it through gmsAdView).
 */
public class ListBannerAdListener implements AdListener {
    public final Nirakara_VidListActivity_NN activity;

    public ListBannerAdListener(Nirakara_VidListActivity_NN activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The container is stored in a static field of the activity class, so every instance of
        // that screen shares it.
        Nirakara_VidListActivity_NN.extraContainer = activity.findViewById(R.id.adView);
        // Built with the application context rather than the activity. It is kept in gmsAdView so
        // the activity's lifecycle calls can reach it.
        activity.gmsAdView = new AdView(activity.getApplicationContext());
        activity.gmsAdView.setAdUnitId(AppConfig.adUnitId);
        // SMART_BANNER lets the banner's height follow the screen width and orientation.
        activity.gmsAdView.setAdSize(AdSize.SMART_BANNER);
        // Each error call adds one more AdView to the container.
        Nirakara_VidListActivity_NN.extraContainer.addView(activity.gmsAdView);
        // The ad is loaded with a default request after the view is attached.
        activity.gmsAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
