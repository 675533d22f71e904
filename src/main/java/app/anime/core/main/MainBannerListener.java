/*
 * Every AdListener callback has an empty body, so a load, a failure, a click or an impression
 * leaves the main screen untouched.
 */
package app.anime.core.main;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM.Muladhara_MainActivity_MM;

/**
 * Banner callbacks of Muladhara_MainActivity_MM. The banner shows itself when it loads; a failed load leaves its
 * container empty.
 */
public class MainBannerListener implements AdListener {
    public Muladhara_MainActivity_MM activity;

    public MainBannerListener(Muladhara_MainActivity_MM activity) {
        this.activity = activity;
    }

    /**
     * A failed load triggers no retry; the banner slot simply stays empty.
     */
    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdLoaded(Ad ad) {}

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
