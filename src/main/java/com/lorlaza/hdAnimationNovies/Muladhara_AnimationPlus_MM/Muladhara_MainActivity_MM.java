/*
 * Main screen with bottom navigation between Home and Favourites, a search action, and the same
 * banner and interstitial handling as the description screen, sharing the AppConfig.adShowCount
 * counter with it. Tapping the search item puts a SearchFragment over the current section on the
 * back stack, and closing the search view pops it. Submitting a query of at least three characters
 * starts a SearchTask. That task fetches the site's search page, turns each result into an
 * AnimeItem with a thumbnail downloaded synchronously, and fills animeSearchList. Tapping a result
 * stores it in AppState.selectedAnime and opens the description screen, which reads that field in
 * its own onCreate.
 */
package com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM.Muladhara_UI_MM.Muladhara_Favourites_MM.Muladhara_FavouritesFragment_MM;
import com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM.Muladhara_UI_MM.Muladhara_Home_MM.Muladhara_HomeFragment_MM;
import com.lorlaza.hdAnimationNovies.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui2.AppConfig;
import app.anime.core.main.AppState;
import app.anime.core.main.MainBannerListener;
import app.anime.core.main.MainInterstitialListener;
import app.anime.core.ui.model.AnimeItem;
import app.anime.core.main.ui.SearchResultAdapter;
import app.anime.core.main.ui.search.SearchFragment;
import com.squareup.picasso.Picasso;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

public class Muladhara_MainActivity_MM extends AppCompatActivity {

    /**
     * Pause, resume and destroy each check this for null before using it.
     */
    public com.google.android.gms.ads.AdView googleAdView = null;

    // Per instance: a static field would keep a destroyed activity's views alive.
    public AdView bannerAd;
    public RelativeLayout bannerContainer;
    public static RelativeLayout secondaryContainer;
    public RelativeLayout progressOverlay;

    /**
     * The bottom-navigation section being shown.
     */
    public enum NavSection
    {
        Home,
        Favourites
    }



    /**
     * Set by the navigation listener; any item other than Favourites counts as Home.
     */
    public NavSection currentSection = NavSection.Home;
    public SearchTask searchTask;
    /**
     * Self-reference set in onCreate; the search listener passes it to SearchTask for the task's
     * dialog and for runOnUiThread.
     */
    public Muladhara_MainActivity_MM activity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muladhara_activity_main);

        progressOverlay = findViewById(R.id.progress_overlay);

        // Random index from 0 to length-1; an empty id array makes nextInt throw.
        String bannerId = AppConfig.bannerAdIds[new Random().nextInt(AppConfig.bannerAdIds.length)];

        bannerContainer = findViewById(R.id.adView);

        bannerAd = new AdView(getApplicationContext(), bannerId, AdSize.BANNER_HEIGHT_50);

        bannerContainer.addView(bannerAd);

        MainBannerListener bannerListener = new MainBannerListener(this);

        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(bannerListener).build());


        // Show an interstitial once enough screens have been opened
        if(AppConfig.adShowCount > AppConfig.adShowThreshold)
        {
            String interstitialId = AppConfig.interstitialAdIds[new Random().nextInt(AppConfig.interstitialAdIds.length)];

            InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), interstitialId);


            MainInterstitialListener mainInterstitialListener = new MainInterstitialListener(this, interstitialAd);

            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(mainInterstitialListener).build());

            progressOverlay.setVisibility(View.VISIBLE);
        }

        // Raised after the check, so the check sees the value from before this screen.
        AppConfig.adShowCount +=1;


        activity = this;


        // A single Home fragment is kept in a static field and reused on each switch to Home, so
        // its state outlives this activity; Favourites is built new each time.
        if (Muladhara_HomeFragment_MM.instance == null) {
            Muladhara_HomeFragment_MM.instance = new Muladhara_HomeFragment_MM();
        }




        BottomNavigationView navView = findViewById(R.id.nav_view);

        // Shows the tapped section in nav_host_fragment; returning true marks the item selected.
        navView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener()
                {
                    @Override
                    public boolean onNavigationItemSelected( MenuItem item)
                    {
                        currentSection = item.getItemId() == R.id.navigation_favourites ? NavSection.Favourites : NavSection.Home;
                        // replace swaps out whatever fragment fills nav_host_fragment, including a
                        // search fragment that is showing.
                        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, currentSection == NavSection.Home ? Muladhara_HomeFragment_MM.instance : new Muladhara_FavouritesFragment_MM()).commit();
                        return true;
                    }
                });
        // Selecting Home from code calls the listener above, which is how the Home fragment first
        // gets placed on start.
        navView.setSelectedItemId(R.id.navigation_home);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.muladhara_search_home_menu, menu);
        SearchView searchView = (SearchView)menu.findItem(R.id.action_search).getActionView();

        menu.findItem(R.id.action_search).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                SearchFragment searchFragment = new SearchFragment();

                // The tag and the back-stack entry let the previous section come back when the
                // entry is popped.
                fragmentTransaction.replace(R.id.nav_host_fragment, searchFragment, "SearchAnime");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction.commit();


                // Returning false lets the menu item's normal handling still run after the
                // fragment is swapped in.
                return false;
            }
        });

        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Pops at most one entry and only when one exists, so closing search goes back to
                // the section that was shown before it.
                FragmentManager fragmentManager = getSupportFragmentManager();
                int stackSize = fragmentManager.getBackStackEntryCount();

                if(stackSize >= 1)
                {
                    fragmentManager.popBackStack();
                }
            }
        });
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the search view to the searchable setup declared for this activity.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing starts no search; only a submit does.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Example: "ab" returns false and leaves the submit to the SearchView itself,
                // while "abc" starts a new task.
                if(query.length() >=3)
                {
                    if(searchTask != null)
                    {
                        // Cancelling the earlier task keeps its results from landing after the new
                        // ones; its onCancelled closes its dialog.
                        searchTask.cancel(true);
                        searchTask = null;
                    }
                    searchTask = new SearchTask(getApplicationContext(), query, activity);
                    searchTask.execute();
                }
                else
                {
                    return false;
                }
                return true;
            }
        });
        return true;
    }


    /**
     * Raw AsyncTask: fetching and parsing run on a worker thread, and list setup runs on the UI
     * thread.
     */
    public class SearchTask extends AsyncTask
    {
        /**
         * Built when the task is created; the query is appended URL-encoded, so "one piece"
         * becomes "?s=one+piece".
         */
        public String searchUrlPrefix = AppConfig.searchBaseUrl + "?s=";

        public Context context;
        public String query;
        public Elements itemElements;
        public ArrayList<AnimeItem> animeResults;
        /**
         * Each task owns its own dialog, so cancelling one task closes only that task's dialog.
         */
        public Dialog loadingDialog;
        // Set when the search page could not be fetched, so the empty list is not taken for "no match".
        public boolean failed;

        public SearchTask(Context context, String query, Activity activity)
        {
            this.context = context;
            this.query = query;
            animeResults = new ArrayList<>();
            loadingDialog = new Dialog(activity);
        }



        @Override
        public void onPreExecute() {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setTitle(null);
            loadingDialog.setContentView(R.layout.muladhara_search_dialog_loading);

            loadingDialog.show();
        }

        @Override
        public Object doInBackground(Object[] o) {

            Document document = null;
            try
            {
                document = Jsoup.connect(searchUrlPrefix + URLEncoder.encode(query, "UTF-8")).get();

                // Results are the "item" elements inside the first "widget-body". A page without
                // one (no match) gives no results.
                Element widgetBody = document.getElementsByClass("widget-body").first();
                itemElements = widgetBody == null ? new Elements() : widgetBody.getElementsByClass("item");



                for(int i = 0; i < itemElements.size(); i++)
                {
                    Element item = itemElements.get(i);
                    // Elements.attr gives the value from the first matching element that has the
                    // attribute, or an empty string if none has it.
                    String title = item.getElementsByTag("img").attr("alt");
                    String link = item.getElementsByTag("a").first().attr("href");
                    String thumbPath = item.getElementsByTag("img").attr("src");
                    try
                    {
                        // Picasso's get() blocks until the image is downloaded, which is allowed
                        // only because this runs on the worker thread. The thumbnails load one
                        // after another before the list appears.
                        Bitmap bitmap = Picasso.get().load(thumbPath).get();

                        AnimeItem animeItem = new AnimeItem(title, bitmap, link, thumbPath);

                        animeResults.add(animeItem);
                    }
                    catch (IOException ex)
                    {
                        // A thumbnail that fails to load drops only that result; the loop goes on
                        // with the next one.
                        ex.printStackTrace();
                    }


                }
            }
            catch(IOException ex)
            {
                ex.printStackTrace();
                // Results added before the failure stay in animeResults and are still shown.
                failed = true;
            }

            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // onPostExecute already runs on the UI thread, so runOnUiThread runs this at once.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ListView searchList = findViewById(R.id.animeSearchList);
                    searchList.setAdapter(new SearchResultAdapter(context, animeResults));
                    searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            Intent intent = new Intent(getApplicationContext(), Muladhara_AnimeDescriptionActivity_MM.class);
                            // Must be set before startActivity, because the description screen
                            // reads it in onCreate.
                            AppState.selectedAnime = animeResults.get(position);
                            startActivity(intent);
                        }
                    });

                    loadingDialog.dismiss();
                    // A search that returns nothing but does not fail shows an empty list without
                    // a toast.
                    if (failed)
                        Toast.makeText(context, "Search failed, check the connection", Toast.LENGTH_SHORT).show();
                }
            });

        }

        @Override
        public void onCancelled() {
            // Runs when a newer query cancels this task, so its loading dialog does not stay on
            // screen.
            loadingDialog.dismiss();
        }

    }

    public void hideProgressOverlay()
    {
        // Hides the overlay shown in onCreate while an interstitial loads.
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        // Both ads are released before the activity's own teardown.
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
