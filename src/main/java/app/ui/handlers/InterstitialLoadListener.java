/*
 * Listener for the primary interstitial. A successful load shows the ad at once; an error switches
 * to an AdMob interstitial built with AppConfig.adUnitId. Display, dismiss, click and impression
 * events do nothing, because the overlay is already hidden by then.
 */
package app.ui.handlers;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.ui2.AppConfig;

/**
 * Home's interstitial: every outcome (the ad shows, the AdMob fallback shows, or it fails) ends in
 * hideProgress, which hides the overlay loadAds showed.
 */
public class InterstitialLoadListener implements InterstitialAdListener {
    public final Grahini_HomeActivity_GG activity;
    public final InterstitialAd ad;

    public InterstitialLoadListener(Grahini_HomeActivity_GG activity, InterstitialAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The fallback is made from the application context and loaded with a plain request. Its
        // listener shows it as soon as it loads.
        final com.google.android.gms.ads.InterstitialAd adm = new com.google.android.gms.ads.InterstitialAd(activity.getApplicationContext());
        adm.setAdUnitId(AppConfig.adUnitId);
        adm.loadAd(new AdRequest.Builder().build());
        adm.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adm.show();
                activity.hideProgress();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed fallback shows no ad but still hides the overlay.
                activity.hideProgress();
            }
        });
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // This uses the stored field, not the parameter, which shadows it under the same name.
        this.ad.show();
        activity.hideProgress();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
