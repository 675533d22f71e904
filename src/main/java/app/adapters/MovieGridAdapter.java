/*
 * Shows movies as a RecyclerView grid of poster cells with titles, built either from Movie records
 * or from FilmItem search results. Cell height comes from the shorter screen side divided by
 * columns. A RowFocusListener records the focused position in focusPosition, and binding that
 * position requests focus again, so focus returns to the same movie after the rows are rebound.
 * Clicks go through the listener copied into each holder at bind time.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaza.hdAnimationNovies.R;

import app.data.film.FilmItem;
import app.models.Movie;
import app.utils.ActivityHelper;
import app.utils.OnItemClickListener;

import java.util.ArrayList;

public class MovieGridAdapter extends RecyclerView.Adapter{

    public Context context;
    public ArrayList<Movie> movies;
    /**
     * Holders read this only when they are bound, while ItemClickListener reads it at click time
     * instead.
     */
    public OnItemClickListener listener;

    /**
     * Divides itemWidth in MovieGridHolder, so it must be non-zero before the first holder is
     * created.
     */
    public int columns = 0;
    /**
     * Starts at 0, so the first cell requests focus when it is first bound.
     */
    public int focusPosition = 0;
    public int itemWidth = 120;

    /**
     * context must be an Activity for the screen measurement and is also used to size the bookmark
     * button.
     */
    public MovieGridAdapter(int layoutResId, Context context, ArrayList<Movie> movies, int columns){
        this.context = context;
        this.movies = movies;
        this.columns = columns;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.itemWidth = metrics.widthPixels;
        if (itemWidth > metrics.heightPixels) {
            itemWidth = metrics.heightPixels;
        }
    }

    /**
     * SearchTask's results come as FilmItems; each becomes a Movie with its alias, title, cover,
     * show flag, trakt id and season. Cells are sized for two columns until GridLayoutListener
     * sets the grid's span count.
     */
    public MovieGridAdapter(ArrayList<FilmItem> items, Context context) {
        this(R.layout.grahini_row_third2, context, new ArrayList<Movie>(), 2);
        for (FilmItem item : items) {
            movies.add(new Movie(item.title, item.alias, item.posterPath, "", "", "", "", item.isShow, "", "", "",
                    "", "", "", "", "", "", "", item.traktId, item.season));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        MovieGridHolder holder = (MovieGridHolder) viewHolder;
        Movie movie = this.movies.get(position);

        holder.titleText.setText(movie.title);
        if (movie.posterUrl.isEmpty()) {
            holder.posterView.setImageResource(R.drawable.grahini_default_movie);
        } else {
            com.squareup.picasso.RequestCreator creator = com.squareup.picasso.Picasso.get().load(movie.posterUrl);
            creator.placeholder(R.drawable.grahini_default_movie);
            creator.error(R.drawable.grahini_default_movie);
            creator.noFade();
            creator.into(holder.posterView, null);
        }

        // A new RowFocusListener on each bind ties focus tracking to this holder; it stores the
        // position only when the cell gains focus.
        holder.itemView.setOnFocusChangeListener(new RowFocusListener(this, holder));
        // Restores focus after rebinding: if cell 7 had focus when the data was refreshed, binding
        // position 7 focuses it again.
        if (position == this.focusPosition) {
            holder.itemView.requestFocus();
        }

        holder.listener = this.listener;
    }

    @Override
    public int getItemCount(){
        return this.movies.size();
    }

    //
    // MovieGridHolder
    //

    public class MovieGridHolder extends RecyclerView.ViewHolder {
        public ImageView posterView;
        public TextView titleText;
        public OnItemClickListener listener;
        public FrameLayout frameLayout;
        public Button bookmarkButton;

        public MovieGridHolder(View itemView){
            super(itemView);

            posterView = itemView.findViewById(R.id.img_title_item3);
            frameLayout = itemView.findViewById(R.id.frame_item3);
            titleText = itemView.findViewById(R.id.tv_title_item3);
            // Integer division comes before scaling. itemWidth 1080 with 2 columns gives 540 and
            // then 810 pixels tall; with 4 columns it gives 270 and then 405. A columns value of 0
            // throws ArithmeticException.
            frameLayout.getLayoutParams().height = (int) Math.round((itemWidth / columns) * 1.5);

            bookmarkButton = itemView.findViewById(R.id.btn_bookmark_item);
            // A fixed 40 dp square, converted to pixels for the current screen density.
            bookmarkButton.getLayoutParams().height = (int) ActivityHelper.dpToPx(context, 40);
            bookmarkButton.getLayoutParams().width = (int) ActivityHelper.dpToPx(context, 40);

            itemView.setFocusable(true);
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MovieGridHolder.this.listener != null) {
                        // May pass RecyclerView.NO_POSITION (-1) if the item is being removed.
                        MovieGridHolder.this.listener.onItemClick(MovieGridHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }

    public MovieGridHolder createHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grahini_row_third2, parent, false);
        return new MovieGridHolder(view);
    }
}
