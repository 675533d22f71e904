/*
 * Listener for the list screen's Facebook interstitial. It shows the ad once it loads, falls back
 * to a single AdMob interstitial on error, and always ends by hiding the activity's overlay.
 */
package app.video.shared.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.lorlaza.hdAnimationNovies.Nirakara_AniYt_NN.Nirakara_VidListActivity_NN;

import app.ui2.AppConfig;

/**
 * Interstitial of the video list screen. Every outcome ends in activity.hideOverlay(): the Facebook ad
 * shows, or, after its failure, one AdMob attempt shows or fails.
 */
public class ListInterstitialAdListener implements InterstitialAdListener {
    public final Nirakara_VidListActivity_NN activity;
    /**
     * The Facebook ad this listener was registered on. onAdLoaded shows this one, not the Ad
     * passed to the callback.
     */
    public final InterstitialAd ad;

    public ListInterstitialAdListener(Nirakara_VidListActivity_NN activity, InterstitialAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Built with the application context; a new AdMob ad is created for each Facebook error.
        final com.google.android.gms.ads.InterstitialAd adm =
                new com.google.android.gms.ads.InterstitialAd(activity.getApplicationContext());
        adm.setAdUnitId(AppConfig.adUnitId);
        // The listener is attached right after loadAd. Both callbacks below hide the overlay, so
        // the screen is not left covered however the load ends.
        adm.loadAd(new AdRequest.Builder().build());
        adm.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adm.show();
                // The counter is zeroed only when an ad actually shows; a failed load leaves it
                // unchanged.
                AppConfig.adShownCount = 0;
                activity.hideOverlay();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                activity.hideOverlay();
            }
        });
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown as soon as it loads. The counter is then zeroed and the overlay hidden
        // without waiting for the ad to be dismissed.
        this.ad.show();
        AppConfig.adShownCount = 0;
        activity.hideOverlay();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    /**
     * Dismissal needs no work, because the overlay was already hidden when the ad was shown.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
