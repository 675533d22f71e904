/*
 * Builds the home screen from three carousels filled from the site's subbed, dubbed and ongoing
 * pages, plus an optional carousel of recently watched titles read from the "watched" shared
 * preferences file. onViewCreated resets the lists and flags, starts the three loaders and shows a
 * loading dialog. Each loader scrapes its page and downloads the cover bitmaps in the background,
 * then fills its carousel on the main thread and sets its flag. Whichever loader finds the other
 * two flags already set closes the dialog. The recently watched carousel is rebuilt only while
 * AppState.watchedChanged is set, and the rebuild clears that flag. Tapping any carousel item
 * stores it in AppState.selectedAnime and opens the description activity.
 */
package com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM.Muladhara_UI_MM.Muladhara_Home_MM;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.ui2.AppConfig;
import com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM.Muladhara_AnimeDescriptionActivity_MM;
import com.lorlaza.hdAnimationNovies.R;
import com.google.gson.Gson;
import com.jama.carouselview.CarouselView;

import app.anime.core.main.AppState;
import app.anime.core.ui.model.AnimeItem;
import com.jama.carouselview.CarouselViewListener;
import com.jama.carouselview.enums.IndicatorAnimationType;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Muladhara_HomeFragment_MM extends Fragment {
    public static Muladhara_HomeFragment_MM instance;

    /**
     * Created in onCreateView and shared by onResume, onViewCreated and all three loaders.
     */
    public Dialog loadingDialog;
    /**
     * One flag per loader. Each is set on the main thread once its carousel is filled, and all
     * three are reset in onViewCreated, so a check of the other two flags tells a loader whether
     * it is the last to finish.
     */
    public boolean dubbedLoaded = false, ongoingLoaded = false, subbedLoaded = false;

    public ConstraintLayout recentWatchedLayout;

    /**
     * Written by the loaders' background threads and read by the carousel listeners on the main
     * thread only after onPostExecute runs. onViewCreated clears these lists before each new load.
     */
    public ArrayList<AnimeItem> dubbedList = new ArrayList<>();
    public ArrayList<AnimeItem> subbedList = new ArrayList<>();
    public ArrayList<AnimeItem> ongoingList = new ArrayList<>();
    /**
     * This class only ever sets the flag to true. It records that the "watched" file had at least
     * one entry at some check.
     */
    public boolean hasRecentWatched = false;
    public CarouselView recentlyWatchedCarousel;



    public Muladhara_HomeFragment_MM() {}

    /**
     * Adds one carousel page per entry of the "watched" file. Each key is the title shown, and
     * each value must be a String holding an AnimeItem as JSON; any other value type throws
     * ClassCastException when its page is bound. Both views are looked up through the activity, so
     * the activity's layout must contain them.
     */
    public void showRecentlyWatched() {

        // The entries are copied into a list so that a carousel position can index them. The order
        // is the map's iteration order.
        ArrayList<Map.Entry<String, ?>> entries = new ArrayList<>(getActivity().getSharedPreferences("watched", Context.MODE_PRIVATE).getAll().entrySet());
        Log.d("Entry", "Entry: " + entries.toString());

        recentWatchedLayout = requireActivity().findViewById(R.id.recentWatchedLayout);
        recentlyWatchedCarousel = requireActivity().findViewById(R.id.recentlyWatchedCarousel);

        recentWatchedLayout.setVisibility(View.VISIBLE);
        recentlyWatchedCarousel.setAutoPlay(true);
        // One page per entry, so an empty file would give zero pages. Both callers run this only
        // when hasRecentWatched is set.
        recentlyWatchedCarousel.setSize(entries.size());
        recentlyWatchedCarousel.setResource(R.layout.muladhara_trending_carousel_item_home);
        recentlyWatchedCarousel.setAutoPlay(false);
        recentlyWatchedCarousel.setSpacing(20);
        recentlyWatchedCarousel.setIndicatorAnimationType(IndicatorAnimationType.SCALE_DOWN);

        recentlyWatchedCarousel.setCarouselViewListener(new CarouselViewListener() {
            @Override
            public void onBindView(View view, int position) {
                ((TextView) view.findViewById(R.id.trendingTitle)).setText(entries.get(position).getKey());
                // Only link, title and imageUrl are copied from the parsed value into a fresh
                // item, so the item's bitmap comes solely from the thread below.
                AnimeItem animeItem = new Gson().fromJson((String) entries.get(position).getValue(), AnimeItem.class);
                AnimeItem item = new AnimeItem();
                item.link = animeItem.link;
                item.title = animeItem.title;
                item.imageUrl = animeItem.imageUrl;

                // Picasso's get() blocks, and onBindView runs on the main thread, so the bitmap
                // for the item is fetched on its own thread. Until that thread finishes,
                // item.image holds whatever the no-argument constructor left there.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            item.image = Picasso.get().load(item.imageUrl).get();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                };

                thread.start();

                // The visible cover is loaded separately and asynchronously into the view, so it
                // does not wait for the thread above.
                Picasso.get().load(item.imageUrl).into(view.findViewById(R.id.trendingImage), null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This is the same object the thread above is still filling, so opening it
                        // quickly can pass the description screen an item whose bitmap has not
                        // arrived yet.
                        AppState.selectedAnime = item;
                        startActivity(new Intent(getActivity(), Muladhara_AnimeDescriptionActivity_MM.class));
                    }
                });
            }
        });

        recentlyWatchedCarousel.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.muladhara_fragment_home, container, false);



        // Built again on each view creation and reused for every load on that view.
        loadingDialog = new Dialog(getActivity());
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setTitle(null);        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(R.layout.muladhara_search_dialog_loading);



        // A dim amount of 1.0 is the maximum, so the screen behind the dialog is fully darkened
        // while loading.
        loadingDialog.getWindow().getAttributes().dimAmount = 1.0f;

        if (getActivity().getSharedPreferences("watched", Context.MODE_PRIVATE).getAll().size() > 0)
            hasRecentWatched = true;

        return view;
    }

    @Override
    public void onResume() {
        // Rechecked on each resume, because other screens can add watched entries while Home is
        // paused.
        if (getActivity().getSharedPreferences("watched", Context.MODE_PRIVATE).getAll().size() > 0)
            hasRecentWatched = true;

        // Both flags are needed: hasRecentWatched means there is something to show, and
        // watchedChanged means it changed since the carousel was last built. Clearing
        // watchedChanged stops later resumes from rebuilding the carousel.
        if (hasRecentWatched && AppState.watchedChanged) {
            loadingDialog.show();
            showRecentlyWatched();
            AppState.watchedChanged = false;
            loadingDialog.dismiss();
        }

        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // execute() uses AsyncTask's serial executor, so the three fetches run one after another
        // in this order.
        // The lists are emptied first, since this instance is reused each time Home is shown; the
        // dialog stays up until the last loader dismisses it.
        dubbedList.clear(); subbedList.clear(); ongoingList.clear(); dubbedLoaded = subbedLoaded = ongoingLoaded = false;
        new SubbedLoader().execute();
        new DubbedLoader().execute();
        new OngoingLoader().execute();
        loadingDialog.show();

        // onViewCreated runs before onResume, so when the carousel is built here, the flag is
        // already cleared and the following onResume skips a second build.
        if (hasRecentWatched && AppState.watchedChanged) {
            showRecentlyWatched();
            AppState.watchedChanged = false;
        }

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Fills dubbedList from BASE_URL + "lang/dubbed/".
     */
    public class DubbedLoader extends AsyncTask {

        /**
         * Holds the elements matched by the latest fetch and is read only inside doInBackground.
         */
        public org.jsoup.select.Elements items;

        @Override
        public Object doInBackground(Object[] objects) {
            Connection connection = Jsoup.connect(AppConfig.BASE_URL + "lang/dubbed/");
            try {
                // The list is taken from the first element with class "entry-content". Inside it,
                // each element whose id is "headerDIV_3" is one title.
                Elements entryContent = connection.get().getElementsByClass("entry-content");
                items = entryContent.get(0).getElementsByAttributeValue("id", "headerDIV_3");
                for (int i = 0; i < items.size(); i++) {
                    Element item = items.get(i);
                    // Each title uses its first img's alt as the name, its first a's href as the
                    // link, and that img's src as the cover URL.
                    String name = item.getElementsByTag("img").first().attr("alt");
                    String link = item.getElementsByTag("a").first().attr("href");
                    String url = item.getElementsByTag("img").first().attr("src");

                    try {
                        // An item that throws IOException is skipped and the loop goes on, so
                        // dubbedList can be shorter than items.
                        dubbedList.add(new AnimeItem(name, Picasso.get().load(url).get(), link, url));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                // If the page fetch fails, dubbedList stays empty. The carousel then gets size 0,
                // but dubbedLoaded is still set so the dialog can close.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // Home was left (another tab, search, or its activity destroyed) before this load
            // ended: its carousel is gone, and showing Home again starts the loads anew.
            if (getView() == null)
                return;
            // onPostExecute already runs on the main thread, and runOnUiThread runs the Runnable
            // at once when called from that thread, so this does not defer the work.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CarouselView carouselView = getActivity().findViewById(R.id.airingCarousel);
                    // One page per loaded item. An empty list, as after a failed fetch, gives an
                    // empty carousel.
                    carouselView.setSize(dubbedList.size());
                    carouselView.setResource(R.layout.muladhara_trending_carousel_item_home);
                    carouselView.setAutoPlay(false);
                    carouselView.setSpacing(20);
                    carouselView.setIndicatorAnimationType(IndicatorAnimationType.SCALE_DOWN);
                    carouselView.setCarouselViewListener(new CarouselViewListener() {
                        @Override
                        public void onBindView(View view, int position) {
                            ((ImageView) view.findViewById(R.id.trendingImage)).setImageBitmap(dubbedList.get(position).image);
                            ((TextView) view.findViewById(R.id.trendingTitle)).setText(dubbedList.get(position).title.replaceAll("\"", ""));
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // position was fixed at bind time, so the click opens the same
                                    // list element whose image and title this page shows.
                                    AppState.selectedAnime = dubbedList.get(position);
                                    startActivity(new Intent(getActivity(), Muladhara_AnimeDescriptionActivity_MM.class));
                                }
                            });
                        }
                    });
                    carouselView.show();
                    // The flag is set here on the main thread, after the carousel is shown, so the
                    // check below sees the other loaders' finished state in order.
                    dubbedLoaded = true;

                    // The loading dialog closes once all three carousels are filled
                    if (ongoingLoaded && subbedLoaded)
                        loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Fills subbedList from BASE_URL + "lang/subbed/".
     */
    public class SubbedLoader extends AsyncTask {
        public org.jsoup.select.Elements items;

        @Override
        public void onPreExecute() {
            // onPreExecute runs synchronously inside execute(), before onViewCreated reaches
            // loadingDialog.show(). So this only closes a dialog still showing from an earlier
            // pass.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            Connection connection = Jsoup.connect(AppConfig.BASE_URL + "lang/subbed/");
            try {
                Elements entryContent = connection.get().getElementsByClass("entry-content");
                // Same selection as DubbedLoader: each element with id "headerDIV_3" under the
                // first "entry-content" element is one title.
                items = entryContent.get(0).getElementsByAttributeValue("id", "headerDIV_3");
                for (int i = 0; i < items.size(); i++) {
                    Element item = items.get(i);
                    String name = item.getElementsByTag("img").first().attr("alt");
                    String link = item.getElementsByTag("a").first().attr("href");
                    String url = item.getElementsByTag("img").first().attr("src");

                    try {
                        subbedList.add(new AnimeItem(name, Picasso.get().load(url).get(), link, url));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // As in DubbedLoader: nothing to fill once Home has been left.
            if (getView() == null)
                return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // requireActivity() throws if the fragment has no activity, whereas the other
                    // loaders' getActivity() returns null in that case.
                    CarouselView carouselView = requireActivity().findViewById(R.id.trendingCarousel);
                    carouselView.setSize(subbedList.size());
                    carouselView.setResource(R.layout.muladhara_trending_carousel_item_home);
                    carouselView.setAutoPlay(false);
                    carouselView.setSpacing(20);
                    carouselView.setIndicatorAnimationType(IndicatorAnimationType.SCALE_DOWN);
                    carouselView.setCarouselViewListener(new CarouselViewListener() {
                        @Override
                        public void onBindView(View view, int position) {
                            ((ImageView) view.findViewById(R.id.trendingImage)).setImageBitmap(subbedList.get(position).image);
                            ((TextView) view.findViewById(R.id.trendingTitle)).setText(subbedList.get(position).title.replaceAll("\"", ""));
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppState.selectedAnime = subbedList.get(position);
                                    startActivity(new Intent(getActivity(), Muladhara_AnimeDescriptionActivity_MM.class));
                                }
                            });
                        }
                    });
                    carouselView.show();

                    subbedLoaded = true;
                    // Under serial execution this loader finishes first, so the other two flags
                    // are normally still false here and the dialog stays up.
                    if (dubbedLoaded && ongoingLoaded)
                        loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Fills ongoingList from BASE_URL + "status/ongoing/". The failure handling is the same as
     * DubbedLoader's: a failed item is skipped, and a failed page gives an empty list.
     */
    public class OngoingLoader extends AsyncTask {
        public org.jsoup.select.Elements items;

        @Override
        public Object doInBackground(Object[] objects) {
            Connection connection = Jsoup.connect(AppConfig.BASE_URL + "status/ongoing/");
            try {
                Elements entryContent = connection.get().getElementsByClass("entry-content");
                items = entryContent.get(0).getElementsByAttributeValue("id", "headerDIV_3");
                for (int i = 0; i < items.size(); i++) {
                    Element item = items.get(i);
                    String name = item.getElementsByTag("img").first().attr("alt");
                    String link = item.getElementsByTag("a").first().attr("href");
                    String url = item.getElementsByTag("img").first().attr("src");

                    try {
                        ongoingList.add(new AnimeItem(name, Picasso.get().load(url).get(), link, url));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // As in DubbedLoader: nothing to fill once Home has been left.
            if (getView() == null)
                return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The ongoing list fills the carousel with the popularCarousel id.
                    CarouselView carouselView = getActivity().findViewById(R.id.popularCarousel);
                    carouselView.setSize(ongoingList.size());
                    carouselView.setResource(R.layout.muladhara_trending_carousel_item_home);
                    carouselView.setAutoPlay(false);
                    carouselView.setSpacing(20);
                    carouselView.setIndicatorAnimationType(IndicatorAnimationType.SCALE_DOWN);
                    carouselView.setCarouselViewListener(new CarouselViewListener() {
                        @Override
                        public void onBindView(View view, int position) {
                            ((ImageView) view.findViewById(R.id.trendingImage)).setImageBitmap(ongoingList.get(position).image);
                            ((TextView) view.findViewById(R.id.trendingTitle)).setText(ongoingList.get(position).title.replaceAll("\"", ""));
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppState.selectedAnime = ongoingList.get(position);
                                    startActivity(new Intent(getActivity(), Muladhara_AnimeDescriptionActivity_MM.class));
                                }
                            });

                        }
                    });
                    carouselView.show();
                    ongoingLoaded = true;
                    // Last in the serial order, this loader normally finds both other flags set
                    // and closes the dialog.
                    if (subbedLoaded && dubbedLoaded)
                        loadingDialog.dismiss();
                }
            });
        }
    }
}
