package app.remote.task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.common.PosterErrorListener;
import app.common.PosterListener;
import app.ui2.AppConfig;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Requests the poster JSON again whenever the server's Last-Modified header
 * is not part of the stored value.
 */
public class LastModifiedChecker extends AsyncTask<String, Void, Void> {

    public final Context context;

    public LastModifiedChecker(Context context) {
        this.context = context;
    }

    @Override
    public Void doInBackground(String... params) {
        try {
            URL url = new URL(AppConfig.posterUrl);
            URLConnection connection = url.openConnection();
            String lastModified = connection.getHeaderField("Last-Modified");
            // only the header is wanted: the connection is let go at once
            ((HttpURLConnection) connection).disconnect();
            SharedPreferences prefs = context.getSharedPreferences("lastPosterJson", Activity.MODE_PRIVATE);
            String prevModified = prefs.getString("last", "");

            // A missing Last-Modified header makes contains(null) throw, and the empty catch
            // swallows it, so nothing is refetched. Any stored string that contains the header
            // counts as unchanged.
            if (!prevModified.contains(lastModified)) {
                SharedPreferences.Editor editor = context.getSharedPreferences("lastPosterJson", Activity.MODE_PRIVATE).edit();
                editor.putString("last", lastModified);

                // The new header is stored before the request is made. If that fetch fails,
                // PosterErrorListener removes it again, so the next check refetches.
                editor.apply();
                Volley.newRequestQueue(context).add(new StringRequest(Request.Method.GET, AppConfig.posterUrl, new PosterListener(context), new PosterErrorListener(context)));
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
