/*
 * Loads genres with a Volley GET to AppConfig.apiBaseUrl plus getGenres, parses the data array
 * into the genres list that the two-column grid adapter holds, and opens the category screen for a
 * tapped tile. onCreate starts the request and the interstitial together, and they finish
 * independently; the end of the ad only hides the overlay.
 */
package com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.InterstitialAd;
import com.lorlaza.hdAnimationNovies.R;

import app.adapters.GenreAdapter;
import app.models.Genre;
import app.ui.handlers.GenresInterstitialAdListener;
import app.ui2.AppConfig;
import app.utils.OnItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Genre tiles from getGenres; a tile opens its category. The overlay covers the screen while the
 * interstitial loads.
 */
public class Grahini_GenresActivity_GG extends AppCompatActivity {

    public ArrayList<Genre> genres = new ArrayList<>();
    public GenreAdapter adapter;
    public View progressOverlay;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grahini_activity_genres);
        progressOverlay = findViewById(R.id.progress_overlay);
        emptyText = findViewById(R.id.tv_genres_empty);
        RecyclerView recyclerView = findViewById(R.id.rcv_genres);
        adapter = new GenreAdapter(R.layout.grahini_row_genre, this, genres);
        adapter.listener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(Grahini_GenresActivity_GG.this, Grahini_CategoryActivity_GG.class);
                // The genre name is both the category's search keyword and its heading.
                intent.putExtra("keyword", genres.get(position).name);
                intent.putExtra("title", genres.get(position).name);
                intent.putExtra("index", "1");
                startActivity(intent);
            }
        };
        // Two columns here, while the category grid uses its COLUMNS constant of three.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        // Volley delivers both listeners on the main thread, so they update the list and the views
        // directly.
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, AppConfig.apiBaseUrl + "getGenres",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray data = new JSONObject(response).getJSONArray("data");
                            // Genres are added one by one, so an entry missing name or image stops
                            // the loop but keeps the genres already added.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject entry = data.getJSONObject(i);
                                genres.add(new Genre(entry.getString("name"), entry.getString("image")));
                            }
                            // Hidden once the array parsed fully, even when it had zero entries.
                            emptyText.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            emptyText.setText(R.string.no_data);
                        }
                        // Runs after a full parse and a failed one alike, so partial results
                        // appear.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error only sets the text; the list stays empty.
                        emptyText.setText(R.string.no_data);
                    }
                }));

        // Unlike the downloads and settings screens, this passes the activity itself as the ad's
        // context rather than the application context.
        InterstitialAd interstitialAd = new InterstitialAd(this, AppConfig.interstitialAdIds[0]);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(new GenresInterstitialAdListener(this, interstitialAd)).build());
    }

    /**
     * Every end of the interstitial (shown, fallback shown, nothing to show) uncovers the tiles.
     */
    public void onAdFinished() {
        progressOverlay.setVisibility(View.GONE);
    }
}
