package app.ui.handlers;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_GenresActivity_GG;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.ui2.AppConfig;

/**
 * Interstitial listener for the genres screen. Every outcome ends in activity.onAdFinished(): the
 * primary ad shows, the fallback shows, or the fallback fails.
 */
public class GenresInterstitialAdListener implements InterstitialAdListener {
    public final Grahini_GenresActivity_GG activity;
    public final InterstitialAd ad;

    public GenresInterstitialAdListener(Grahini_GenresActivity_GG activity,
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
     * Only a failure of the primary ad triggers this one AdMob attempt with AppConfig.adUnitId.
     * Nothing retries after it.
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
                // leaves the count unchanged.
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
