/*
 * Links the main screen's progress overlay to one interstitial ad. The ad is displayed the moment
 * it loads. The overlay is removed when the ad is dismissed, when loading fails, or when show
 * declines to display it.
 */
package app.anime.core.main;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM.Muladhara_MainActivity_MM;

/**
 * Interstitial callbacks of Muladhara_MainActivity_MM: shows the ad when it loads; every outcome hides the
 * progress overlay the screen put up while it waited.
 */
public class MainInterstitialListener implements InterstitialAdListener {
    public Muladhara_MainActivity_MM activity;
    /**
     * The ad this listener was registered on; it is needed so that onAdLoaded can show it.
     */
    public InterstitialAd interstitialAd;

    public MainInterstitialListener(Muladhara_MainActivity_MM activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {}

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.hideProgressOverlay();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.hideProgressOverlay();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A false result from show hides the overlay immediately, because no dismissal will hide
        // it.
        if (!interstitialAd.show()) activity.hideProgressOverlay();
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
