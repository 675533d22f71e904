/*
 * Runs one search against the app's API off the main thread, then shows the hits as a grid in the
 * movie list. doInBackground builds a signed GET URL from three string params, reads the whole
 * reply and passes it to parseResults, which fills the results field with FilmItem entries.
 * onPostExecute then reads that field on the main thread. The list view, progress bar and scroll
 * container it touches are static fields of other classes, so they must already exist when the
 * task finishes. listener must hold a SearchResultsListener before execute is called.
 */
package app.remote.task;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;

import app.adapters.MovieGridAdapter;
import app.utils.ActivityHelper;
import app.utils.ConnectivityUtil;
import app.listener.SearchListener;
import app.data.film.FilmItem;
import app.ui.list.GridLayoutListener;
import app.ui.list.ItemClickListener;
import app.ui.list.MovieListFragment;
import app.ui.list.SearchResultsListener;
import app.ui2.AppConfig;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.lorlaza.hdAnimationNovies.Grahini_Common_GG.Grahini_GridLayoutManager_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_DetailNewsActivity_GG;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;
import com.lorlaza.hdAnimationNovies.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTask extends AsyncTask<String, Void, Void> {

    /**
     * Must hold a SearchResultsListener before the task runs; onPostExecute casts it without a
     * check and reaches through it to its fragment.
     */
    public SearchListener listener = null;
    public final Context context;
    /**
     * parseResults fills this in the background and onPostExecute reads it; it is never cleared,
     * so a reused task would keep the hits of an earlier run.
     */
    public ArrayList<FilmItem> results = new ArrayList<>();

    public SearchTask(Context context) {
        this.context = context;
    }

    @Override
    public Void doInBackground(String... params) {
        // Only an empty call is turned away here. The code below reads params[0] to params[2], so
        // fewer than three values throw and end in the Throwable handler.
        if (params.length == 0) {
            return null;
        }

        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;

        try {
            final String BASE_URL = ActivityHelper.getBaseUrl(context) + AppConfig.apiPath + "/search?";

            final String userAgent = AppConfig.userAgentPrefix + AppConfig.apiPath
                    + " - " + ConnectivityUtil.getDeviceInfo(context);

            String query = params[1];
            // The cast needs the context to be an Activity; any other context throws, and the
            // search ends with no results.
            final long timestamp = ConnectivityUtil.getTimestamp((Activity) context);

            final String PAGE_PARAM = "page";
            final String QUERY_PARAM = "q";
            final String SERIAL_ALIAS_PARAM = "serialAlias";
            final String TIME_PARAM = "time";
            final String TOKEN_PARAM = "token";

            String page = params[0];

            // Params are expected in the order page, query text, serial alias. The time and token
            // values come from the same timestamp, so the token matches the time sent beside it.
            Uri builtUri = Uri.parse(BASE_URL)
                    .buildUpon()
                    .appendQueryParameter(PAGE_PARAM, page)
                    .appendQueryParameter(QUERY_PARAM, query)
                    .appendQueryParameter(SERIAL_ALIAS_PARAM, params[2])
                    .appendQueryParameter(TIME_PARAM, String.valueOf(timestamp))
                    .appendQueryParameter(TOKEN_PARAM,
                            ConnectivityUtil.buildToken(AppConfig.secretKey, timestamp))
                    .build();

            URL url = new URL(builtUri.toString());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("User-Agent", userAgent);
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            StringBuilder buffer = new StringBuilder();

            // This return happens before reader is set, so there is nothing to close.
            if (inputStream == null) {
                urlConnection.disconnect();
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            // Each line gets its newline back, so the parser sees the body with its line breaks.
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }

            // An empty body is not parsed; results stays empty and onPostExecute only hides the
            // progress bar.
            if (buffer.length() == 0) {
                urlConnection.disconnect();
            } else {
                parseResults(buffer.toString());
                urlConnection.disconnect();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (Throwable e) {
            // connection and any other failures end the search silently
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException ignored) {
                }
            }
            return null;
        }

        // This is reached only after a full read, so reader is set here.
        try {
            reader.close();
        } catch (final IOException ignored) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        SearchResultsListener resultsListener = (SearchResultsListener) listener;
        ArrayList<FilmItem> items = results;
        // The progress bar is hidden whether or not anything was found.
        MovieListFragment.progressBar.setVisibility(View.INVISIBLE);
        // With no hits, the grid keeps whatever it showed before.
        if (items != null && items.size() > 0) {
            resultsListener.fragment.adapter = new MovieGridAdapter(items, resultsListener.fragment.getContext());
            DisplayMetrics metrics = new DisplayMetrics();
            resultsListener.fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int heightPixels = metrics.heightPixels;
            int widthPixels = metrics.widthPixels;
            resultsListener.fragment.shortSide = heightPixels;
            resultsListener.fragment.itemDecoration = new ActivityHelper.GridSpacingDecoration(resultsListener.fragment.itemSpacing);
            // the shared list keeps one spacing decoration however many searches fill it
            if (MovieListFragment.recyclerView.getItemDecorationCount() == 0) {
                MovieListFragment.recyclerView.addItemDecoration(resultsListener.fragment.itemDecoration, -1);
            }
            MovieListFragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // After this step shortSide holds the smaller of the two screen sides.
            if (heightPixels > widthPixels) {
                resultsListener.fragment.shortSide = widthPixels;
            }
            // column count: screen width over half of the shorter screen side
            double width = widthPixels;
            double halfShortSide = resultsListener.fragment.shortSide / 2;
            // Example: portrait 1080 by 1920 gives shortSide 1080, half 540, and 1080 / 540 = 2
            // columns. Landscape 1920 by 1080 gives 1920 / 540 ≈ 3.56, rounded to 4 columns.
            resultsListener.fragment.spanCount = (int) Math.round(width / halfShortSide);
            // Two-column mode replaces the computed count, whatever the screen size.
            if (Grahini_HomeActivity_GG.twoColumnMode) {
                resultsListener.fragment.spanCount = 2;
            }
            // this adapter instance is not kept
            new MovieGridAdapter(R.layout.grahini_row_third, resultsListener.fragment.getContext(), null, 2);
            resultsListener.fragment.layoutManager = new Grahini_GridLayoutManager_GG(resultsListener.fragment.getContext(), resultsListener.fragment.spanCount);
            MovieListFragment.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(resultsListener));
            MovieListFragment.recyclerView.setAdapter(resultsListener.fragment.adapter);
            MovieListFragment.recyclerView.setLayoutManager(resultsListener.fragment.layoutManager);
            // The click listener goes on the adapter just created, which is the one now shown.
            resultsListener.fragment.adapter.listener = new ItemClickListener(resultsListener);
        }
        // This runs even when the search found nothing.
        if (!Grahini_HomeActivity_GG.twoColumnMode) {
            Grahini_DetailNewsActivity_GG.scrollContainer.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Each element of the "data" array must carry the strings alias, name, cover, trakt and season
     * and a boolean tvshow. A bad element ends the loop there: items before it stay in results,
     * the rest are dropped, and the error is only printed.
     */
    public final void parseResults(String json) throws JSONException {
        final String RESULTS = "data";

        String name;
        String alias;
        String cover;

        JSONObject resultsJson = null;
        try {
            resultsJson = new JSONObject(json);

            JSONArray resultArray = resultsJson.getJSONArray(RESULTS);
            String isShow, trakt, season;

            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject result = resultArray.getJSONObject(i);

                alias = result.getString("alias");
                name = result.getString("name");
                cover = result.getString("cover");
                trakt = result.getString("trakt");
                season = result.getString("season");

                // The flag becomes "1" for a show and "0" otherwise, the string form FilmItem
                // takes.
                if (result.getBoolean("tvshow")) {
                    isShow = "1";
                } else {
                    isShow = "0";
                }

                FilmItem item = new FilmItem(alias, isShow, trakt, season, name, cover);
                results.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
