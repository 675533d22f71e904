/*
 * Screen for one anime that shows a banner ad and the picture and tabs of the anime in the shared
 * AppState.selectedAnime, and lets the user mark it as a favourite. In onCreate the banner is
 * loaded first. An interstitial is then loaded when the shared AppConfig.adShowCount counter is
 * above its threshold, and the counter is raised on every creation. Then come the picture, the
 * Overview and Episodes tabs, and the favourite button. Favourites live in the "preferences"
 * SharedPreferences file, with the title as key and the link as value. The button's look is set
 * once from that file and toggled on each tap.
 */
package com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewpager.widget.ViewPager;

import com.lorlaza.hdAnimationNovies.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.ui2.AppConfig;
import app.anime.core.main.AppState;
import app.anime.core.main.DescriptionBannerListener;
import app.anime.core.main.DescriptionInterstitialListener;
import app.adapters.FragmentTabAdapter;
import app.anime.core.main.ui.episodes.EpisodesFragment;
import app.anime.core.main.ui.overview.OverviewFragment;

import java.util.Random;

public class Muladhara_AnimeDescriptionActivity_MM extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;

    /**
     * Pause, resume and destroy each check this for null before using it.
     */
    public com.google.android.gms.ads.AdView googleAdView = null;

    public AdView bannerAd;
    public RelativeLayout bannerContainer;
    public static RelativeLayout secondaryContainer;
    /**
     * Shown in onCreate while an interstitial loads, and hidden again through hideProgressOverlay.
     */
    public RelativeLayout progressOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muladhara_activity_anime_description);

        progressOverlay = findViewById(R.id.progress_overlay);

        // nextInt(length) gives an index from 0 to length-1, so with three ids each of 0, 1 and 2
        // can be picked; an empty array makes nextInt throw IllegalArgumentException.
        String bannerId = AppConfig.bannerAdIds[new Random().nextInt(AppConfig.bannerAdIds.length)];

        bannerContainer = findViewById(R.id.adView);

        // bannerAd and bannerContainer belong to this instance, so onDestroy destroys this
        // screen's own banner, not one a newer instance of the screen still shows.
        bannerAd = new AdView(getApplicationContext(), bannerId, AdSize.BANNER_HEIGHT_50);

        bannerContainer.addView(bannerAd);

        DescriptionBannerListener descriptionBannerListener = new DescriptionBannerListener(this);

        // The listener is built with this activity and attached to the load, so the results of the
        // load are reported to it.
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(descriptionBannerListener).build());


        // Show an interstitial once enough screens have been opened
        if(AppConfig.adShowCount > AppConfig.adShowThreshold)
        {
            // Picked at random the same way as the banner id, from the interstitial id array.
            String interstitialId = AppConfig.interstitialAdIds[new Random().nextInt(AppConfig.interstitialAdIds.length)];

            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), interstitialId);


            // The listener gets both this activity and the ad it is listening to.
            DescriptionInterstitialListener descriptionInterstitialListener = new DescriptionInterstitialListener(this, interstitialAd);

            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(descriptionInterstitialListener).build());

            // The overlay stays up until the interstitial listener calls hideProgressOverlay.
            progressOverlay.setVisibility(View.VISIBLE);
        }


        // The count is raised after the check, so the check sees the value from before this
        // screen. With a threshold of 2 and a count of 2, no interstitial is shown and the count
        // becomes 3, so the next screen opened shows one.
        AppConfig.adShowCount +=1;


        // No anime is selected when the app is started again on this screen (AppState starts
        // empty): the image stays empty and the favourite button shows "add" and does nothing.
        if(AppState.selectedAnime != null)
        {
            ((ImageView)findViewById(R.id.animeImageView)).setImageBitmap(AppState.selectedAnime.image);
        }

        viewPager = findViewById(R.id.animeDescViewPager);
        tabLayout = findViewById(R.id.animeDescriptionTabLayout);

        // Each fragment is added right before its title, so the two lists keep the same length and
        // stay in step: Overview at index 0, Episodes at index 1.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());

        pagerAdapter.fragments.add(new OverviewFragment());
        pagerAdapter.titles.add("Overview");
        pagerAdapter.fragments.add(new EpisodesFragment());
        pagerAdapter.titles.add("Episodes");

        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter, so the tabs are built from the adapter that is already attached.
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.addToFavouriteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatingActionButton favButton = findViewById(R.id.addToFavouriteButton);
                // Without a selected anime there is no title to use as a key, so a tap does
                // nothing.
                if (AppState.selectedAnime == null)
                    return;
                // Uses the same file name as the start-up check below; if the two names differ,
                // the button's first look and the toggle disagree.
                SharedPreferences sh = getApplicationContext().getSharedPreferences("preferences", MODE_PRIVATE);
                SharedPreferences.Editor myEdit = sh.edit();
                // Favourites are stored in the preferences keyed by title
                if(!sh.contains(AppState.selectedAnime.title))
                {
                    myEdit.putString(AppState.selectedAnime.title, AppState.selectedAnime.link);
                    favButton.setImageDrawable(getResources().getDrawable(R.drawable.muladhara_remove_button_foreground));
                    favButton.setSupportBackgroundTintList(AppCompatResources.getColorStateList(favButton.getContext(), R.color.redPlues));
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the next tap's contains check already sees this change.
                    myEdit.apply();
                    Toast.makeText(getApplicationContext(), "Added to Favourites!", Toast.LENGTH_SHORT).show();

                }
                else
                {
                    myEdit.remove(AppState.selectedAnime.title);
                    favButton.setImageDrawable(getResources().getDrawable(R.drawable.muladhara_add_foreground));
                    favButton.setSupportBackgroundTintList(AppCompatResources.getColorStateList(favButton.getContext(), R.color.greenPlues));
                    myEdit.apply();
                    Toast.makeText(getApplicationContext(), "Removed from Favourites!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sets the button's first look from stored state: a green "add" icon when the title is not
        // stored or no anime is selected, and a red "remove" icon otherwise. These match the two
        // branches of the toggle.
        FloatingActionButton favButton = findViewById(R.id.addToFavouriteButton);
        SharedPreferences sh = getApplicationContext().getSharedPreferences("preferences", MODE_PRIVATE);
        if(AppState.selectedAnime == null || !sh.contains(AppState.selectedAnime.title)) {
            favButton.setImageDrawable(getResources().getDrawable(R.drawable.muladhara_add_foreground));
            favButton.setSupportBackgroundTintList(AppCompatResources.getColorStateList(favButton.getContext(), R.color.greenPlues));
        }
        else
        {
            favButton.setImageDrawable(getResources().getDrawable(R.drawable.muladhara_remove_button_foreground));
            favButton.setSupportBackgroundTintList(AppCompatResources.getColorStateList(favButton.getContext(), R.color.redPlues));
        }

    }

    public void hideProgressOverlay()
    {
        // INVISIBLE keeps the overlay's place in the layout but stops drawing it.
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        // Both ads are released before the activity's own teardown; bannerAd is always set once
        // onCreate has run.
        if (googleAdView != null) {
            googleAdView.destroy();
        }

        if (bannerAd != null) {
            bannerAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the Google view is paused and resumed here; the banner gets no pause or resume
        // calls.
        if (googleAdView != null) {
            googleAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleAdView != null) {
            googleAdView.resume();
        }
    }
}
