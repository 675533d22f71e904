/*
 * Loads the detail of one serial. doInBackground sends the film's alias as MovID through a
 * Retrofit call and returns at once, because the call is enqueued rather than run in place. The
 * reply reaches SerialResponseCallback, which calls parseSerial to fill serial and episodes and
 * then hands both to listener. So onPostExecute runs before any data has arrived, and listener
 * must be set before execute is called.
 */
package app.remote.task;

import android.content.Context;
import android.os.AsyncTask;

import app.data.Episode;
import app.listener.SerialDetailListener;
import app.models.Movie;
import app.network.ApiClient;
import app.network.SearchApi;
import app.data.film.FilmItem;
import app.util.RequestParams;

import okhttp3.ResponseBody;
import retrofit2.Call;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SerialDetailTask extends AsyncTask<FilmItem, Void, Void> {

    public ArrayList<Episode> episodes;
    public Movie serial;
    public SerialDetailListener listener = null;

    /**
     * The context is taken but not kept.
     */
    public SerialDetailTask(Context context) {
    }

    @Override
    public Void doInBackground(FilmItem... filmItems) {
        // Only the first item is used; an empty call throws here.
        FilmItem filmItem = filmItems[0];

        SearchApi api = ApiClient.getRetrofit().create(SearchApi.class);
        RequestParams.put("MovID", filmItem.alias);
        Call<ResponseBody> call = api.getDetail(RequestParams.build());

        call.enqueue(new SerialResponseCallback(this));

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    /**
     * episodes is first replaced by a new empty list, so on any parse failure the listener gets an
     * empty list rather than an old one.
     */
    public static void parseSerial(SerialDetailTask task, JSONObject jsonData) {
        Movie serial = null;
        task.episodes = new ArrayList<>();
        try {

            JSONObject dataJson = jsonData.getJSONObject("data");
            JSONObject infoJson = dataJson.getJSONObject("serial");

            String alias = infoJson.getString("alias");
            String name = infoJson.getString("name");
            String cover = infoJson.getString("cover");
            String backdrop = infoJson.getString("backdrop");
            String description = infoJson.getString("description");
            String director = infoJson.getString("director");
            String star = infoJson.getString("star");
            String tvshow = infoJson.getString("tvshow");
            String rating = infoJson.getString("rating");
            String tags = infoJson.getString("tags");
            String subtitle = infoJson.getString("subtitle");
            String duration = infoJson.getString("duration");
            String releaseDate = infoJson.getString("releaseDate");
            String trailer = infoJson.getString("trailer");
            String quality = infoJson.getString("quality");
            String year = infoJson.getString("year");
            String episodesCount = infoJson.getString("episodesCount");
            String imdb = infoJson.getString("imdb");
            String trakt = infoJson.getString("trakt");
            String season = infoJson.getString("season");

            // Every one of the info fields must be present. If one is missing, the task's serial
            // is left unchanged and no episodes are read.
            serial = new Movie(name, alias, cover, backdrop, description, director,
                    star, tvshow, rating, tags, subtitle, duration, releaseDate, trailer, quality, year, episodesCount, imdb, trakt, season);
            task.serial = serial;

            JSONObject data = jsonData.getJSONObject("data");
            JSONArray episodeArray = data.getJSONArray("episodes");

            // Each episode needs the imdb, alias, title and episode strings. A bad entry ends the
            // loop, keeping the serial and the episodes read before it.
            for (int i = 0; i < episodeArray.length(); i++) {
                JSONObject episodeJson = episodeArray.getJSONObject(i);
                String id = episodeJson.getString("imdb");
                String episodeAlias = episodeJson.getString("alias");
                String title = episodeJson.getString("title");
                String episode = episodeJson.getString("episode");
                task.episodes.add(new Episode(id, episodeAlias, title, episode));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
