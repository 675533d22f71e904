/*
 * Shows the saved favourites in a grid and, when one is tapped, searches the site for its title
 * and opens the description screen for the best match. The grid's data is the map read from the
 * "preferences" shared preferences file when the view is created. A tap starts an AnimeSearchTask.
 * It shows a loading dialog, fetches and parses the search results on a background thread, and
 * then, on the main thread, either reports that nothing was found or stores its pick in
 * AppState.selectedAnime before starting the description activity. The dialog lives in the
 * fragment's searchDialog field, which each new task replaces.
 */
package com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM.Muladhara_UI_MM.Muladhara_Favourites_MM;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui2.AppConfig;
import com.lorlaza.hdAnimationNovies.Muladhara_AnimationPlus_MM.Muladhara_AnimeDescriptionActivity_MM;
import com.lorlaza.hdAnimationNovies.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import app.anime.core.main.AppState;
import app.anime.core.ui.model.AnimeEntry;
import app.anime.core.ui.model.AnimeItem;
import app.anime.core.ui.model.AnimeResponse;
import app.anime.core.ui.adapter.FavouritesAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class Muladhara_FavouritesFragment_MM extends Fragment {

    /**
     * Holds the loading dialog of the latest AnimeSearchTask. Each task shows and dismisses
     * whatever dialog this field holds at that moment, so a second tap before the first search
     * ends leaves the first task working with the second task's dialog.
     */
    public Dialog searchDialog;

    public Muladhara_FavouritesFragment_MM() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.muladhara_fragment_favourites, container, false);
        ((GridView) view.findViewById(R.id.animeFavGridView)).setAdapter(new FavouritesAdapter(getContext(), getActivity().getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).getAll()));
        ((GridView) view.findViewById(R.id.animeFavGridView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search key is the text the tapped cell shows in favAnimeTitle, so the cell
                // layout must keep the title in that view.
                new AnimeSearchTask(getActivity().getApplicationContext(), ((TextView) view.findViewById(R.id.favAnimeTitle)).getText().toString(), getActivity()).execute();
            }
        });
        return view;
    }

    public class AnimeSearchTask extends AsyncTask {

        /**
         * Filled on the background thread and read only in onPostExecute, which AsyncTask runs on
         * the main thread after doInBackground has returned.
         */
        public ArrayList<AnimeEntry> results;
        public AnimeResponse response;
        public String json;
        public String title;


        public AnimeSearchTask(Context context, String title, Activity activity) {
            this.title = title;
            searchDialog = new Dialog(activity);
            results = new ArrayList<>();
        }

        @Override
        public void onCancelled() {
            searchDialog.dismiss();
            Log.d("Muladhara_MainActivity_MM", "Cancelling Search Thread");
        }

        @Override
        public void onPreExecute() {
            searchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The content view must be set before show() so the loading layout is what appears.
            searchDialog.setTitle(null);            searchDialog.setContentView(R.layout.muladhara_search_dialog_loading);
            Log.d("Muladhara_MainActivity_MM", "Starting Search Thread");
            searchDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            URL url;
            HttpURLConnection httpURLConnection = null;
            BufferedReader in = null;
            try {

                // Encoded as a query value: a raw space would end the request line at the first word.
                url = new URL(AppConfig.SEARCH_URL + URLEncoder.encode(title, "UTF-8"));
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();
                in = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                try {
                    String nextLine;
                    StringBuffer stringBuffer = new StringBuffer();
                    // Each line gets its newline back before it is appended. Gson ignores this
                    // whitespace, so the parse does not depend on how the body is split into
                    // lines.
                    while ((nextLine = in.readLine()) != null) {
                        stringBuffer.append(nextLine + "\n");
                        Log.d("Response: ", "> " + nextLine);
                    }
                    json = stringBuffer.toString();
                    // Gson returns null for an empty body. requireNonNull turns that into a
                    // NullPointerException, which the catch below takes, so the loop is skipped
                    // and the connection and reader are still closed.
                    Objects.requireNonNull(response = new Gson().fromJson(json, AnimeResponse.class));


                    // The JSON's html field carries an HTML fragment, and each element with class
                    // "item" in it is one search hit.
                    for (Element animeItem : Jsoup.parse(response.html).select(".item")) {
                        AnimeEntry animeEntry = new AnimeEntry();
                        animeEntry.name = animeItem.select(".name").text();

                        String link = animeItem.select(".name").attr("href");
                        String[] linkArray = link.split("-");
                        String id = linkArray[linkArray.length - 1];

                        String[] info = animeItem.select(".info p").text().split(" ");
                        String image = animeItem.select(".thumb").attr("src");
                        String episodes = info[0];
                        animeEntry.link = link;
                        animeEntry.imageUrl = image;
                        // Picasso's get() blocks until the bitmap is loaded, which is allowed only
                        // because this runs on the background thread. A failed image throws
                        // IOException, which ends the whole loop but keeps the entries already
                        // added.
                        animeEntry.image = Picasso.get().load(image).get();

                        results.add(animeEntry);
                    }
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }

                httpURLConnection.disconnect();
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The return value is unused, because onPostExecute reads the results field instead.
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // Nothing found, or the search failed: there is no entry to open.
            if (results.isEmpty()) {
                searchDialog.dismiss();
                Toast.makeText(getActivity(), "Could not find " + this.title, Toast.LENGTH_SHORT).show();
                return;
            }

            // Prefer the first result, but skip a dubbed entry when another result exists
            String title = results.get(0).name;
            int index = 0;

            // For example, the results "X (Dub)" and "X" give index 1. A lone "X (Dub)" still
            // gives index 0, because there is no other entry to prefer.
            if (title.contains("(Dub)")) {
                if (results.size() > 1) {
                    title = results.get(1).name;
                    index = 1;
                }
            }

            Log.d("Clicked", "Going to go for: " + title);
            searchDialog.dismiss();

            Intent intent = new Intent(getActivity(), Muladhara_AnimeDescriptionActivity_MM.class);

            // index was chosen above, so the stored item matches the title that was logged.
            AnimeEntry animeEntry = results.get(index);
            // The description screen reads the chosen entry from AppState.
            AppState.selectedAnime = new AnimeItem(animeEntry.name, animeEntry.image, animeEntry.link, animeEntry.imageUrl);
            startActivity(intent);
        }
    }
}
