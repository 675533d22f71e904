package app.ui.handlers;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_DownloadActivity_GG;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.ui2.AppConfig;

/**
 * Interstitial listener for the downloads screen. Every outcome ends in activity.onAdFinished():
 * the primary ad shows, the fallback shows, or the fallback fails.
 */
public class DownloadInterstitialAdListener implements InterstitialAdListener {
    public final Grahini_DownloadActivity_GG activity;
    public final InterstitialAd ad;

    public DownloadInterstitialAdListener(Grahini_DownloadActivity_GG activity,
                                          InterstitialAd ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
    }

    /**
     * Only a failure of the primary ad triggers this single AdMob attempt with AppConfig.adUnitId.
     * There is no further retry after it.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback: fall back to an AdMob interstitial
        final com.google.android.gms.ads.InterstitialAd adm = new com.google.android.gms.ads.InterstitialAd(activity.getApplicationContext());
        adm.setAdUnitId(AppConfig.adUnitId);
        adm.loadAd(new AdRequest.Builder().build());
        adm.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adm.show();
                // adShownCount is reset only when an ad is actually shown. A failed fallback
                // leaves it as it was.
                AppConfig.adShownCount = 0;
                activity.onAdFinished();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                activity.onAdFinished();
            }
        });

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ad loaded callback
        // Show the ad
        this.ad.show();
        AppConfig.adShownCount = 0;
        activity.onAdFinished();
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
