/*
 * Shows one category's items in a three-column poster grid. onCreate builds the grid over the
 * movies list, puts the keyword into RequestParams and enqueues getCategory. The callback decodes
 * the body as Base64, applies CaesarCipher.rotate with AppConfig.cipherShift, and hands the JSON
 * data array to showMovies. showMovies appends to movies, so the adapter and the list must stay
 * the same objects. A tap opens the detail screen with the tapped item's alias and name.
 */
package com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaza.hdAnimationNovies.Grahini_Common_GG.Grahini_GridLayoutManager_GG;
import com.lorlaza.hdAnimationNovies.R;

import app.adapters.MovieGridAdapter;
import app.models.Movie;
import app.network.ApiClient;
import app.network.SearchApi;
import app.ui2.AppConfig;
import app.util.CaesarCipher;
import app.util.RequestParams;
import app.utils.OnItemClickListener;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The items of one category (getCatData/ with the extra "keyword") in a poster grid, headed by the
 * extra "title". The extra "index" is kept as the opener sent it; this screen does not use it.
 */
public class Grahini_CategoryActivity_GG extends AppCompatActivity {

    /**
     * Used for both the adapter and the layout manager, so the two agree on the column count.
     */
    public static final int COLUMNS = 3;

    public String keyword;
    public String index;
    /**
     * The adapter is built over this list, so showMovies adds to it in place rather than assigning
     * a new one.
     */
    public ArrayList<Movie> movies = new ArrayList<>();
    public MovieGridAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grahini_activity_category);
        keyword = getIntent().getStringExtra("keyword");
        index = getIntent().getStringExtra("index");
        ((TextView) findViewById(R.id.tv_category_title)).setText(getIntent().getStringExtra("title"));
        emptyText = findViewById(R.id.tv_category_empty);
        recyclerView = findViewById(R.id.rcv_category);
        adapter = new MovieGridAdapter(R.layout.grahini_row_third2, this, movies, COLUMNS);
        adapter.listener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(Grahini_CategoryActivity_GG.this, Grahini_DetailNewsActivity_GG.class);
                intent.putExtra("alias", movies.get(position).alias);
                intent.putExtra("title", movies.get(position).name);
                startActivity(intent);
            }
        };
        recyclerView.setLayoutManager(new Grahini_GridLayoutManager_GG(this, COLUMNS));
        recyclerView.setAdapter(adapter);

        // RequestParams is used statically: put stores the keyword for the following build() call,
        // so the two must stay in this order.
        RequestParams.put("keyword", keyword);
        SearchApi api = ApiClient.getRetrofit().create(SearchApi.class);
        // On Android, Retrofit delivers these callbacks on the main thread, so they touch the
        // views directly.
        api.getCategory(RequestParams.build()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Base64 first, then the Caesar shift, as for the detail answers
                    String text = new String(Base64.decode(response.body().string(), Base64.DEFAULT), "UTF-8");
                    showMovies(new JSONObject(CaesarCipher.rotate(text, AppConfig.cipherShift)).getJSONArray("data"));
                } catch (Exception e) {
                    // an error status or an unreadable body
                    emptyText.setText(R.string.no_data);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only the text changes; its visibility stays as the layout set it.
                emptyText.setText(R.string.no_data);
            }
        });
    }

    /**
     * Builds every Movie first and appends only when all entries parsed, so a key missing in any
     * entry makes getString throw, none of the entries are added, and the exception reaches the
     * caller's catch.
     */
    public void showMovies(JSONArray data) throws Exception {
        ArrayList<Movie> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject entry = data.getJSONObject(i);
            list.add(new Movie(entry.getString("name"), entry.getString("alias"), entry.getString("cover"),
                    entry.getString("backdrop"), entry.getString("description"), entry.getString("director"),
                    entry.getString("star"), entry.getString("tvshow"), entry.getString("rating"), entry.getString("tags"),
                    entry.getString("subtitle"), entry.getString("duration"), entry.getString("releaseDate"),
                    entry.getString("trailer"), entry.getString("quality"), entry.getString("year"),
                    entry.getString("episodesCount"), entry.getString("imdb"), entry.getString("trakt"),
                    entry.getString("season")));
        }
        movies.addAll(list);
        adapter.notifyDataSetChanged();
        // The text is set even when items arrived, because the next line decides whether it shows:
        // 0 entries keep it visible, 12 entries hide it.
        emptyText.setText(R.string.no_data);
        emptyText.setVisibility(movies.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
