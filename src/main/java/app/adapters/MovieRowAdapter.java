/*
 * Shows movies as a RecyclerView row of fixed-width posters with titles. Each bind attaches a
 * SearchFocusListener, which records the focused position in focusedPosition and may redirect
 * up-focus. Rebinding that position requests focus again. Clicks reach clickListener through the
 * copy each holder gets at bind time.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.lorlaza.hdAnimationNovies.R;

import app.models.Movie;
import app.utils.ActivityHelper;
import app.utils.OnItemClickListener;

import java.util.ArrayList;

public class MovieRowAdapter extends RecyclerView.Adapter{
    public Context context;
    public ArrayList<Movie> movies;
    /**
     * Copied into holders when they are bound, so setting it after binding takes effect for a row
     * only on its next bind.
     */
    public OnItemClickListener clickListener;

    // Position of the last focused item, used to restore focus on rebind.
    public int focusedPosition = 0;

    /**
     * context must be an Activity. It is also used to inflate rows and to supply posterWidth to
     * each holder.
     */
    public MovieRowAdapter(Context context, ArrayList<Movie> movies){
        this.context = context;
        this.movies = movies;

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return createRowHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        MovieRowHolder holder = (MovieRowHolder) viewHolder;
        Movie movie = this.movies.get(position);

        holder.titleText.setText(movie.title);
        if (movie.posterUrl.isEmpty()) {
            holder.posterView.setImageResource(R.drawable.grahini_default_movie);
        } else {
            RequestCreator creator = Picasso.get().load(movie.posterUrl);
            creator.placeholder(R.drawable.grahini_default_movie);
            creator.error(R.drawable.grahini_default_movie);
            creator.noFade();
            creator.into(holder.posterView, null);
        }

        holder.itemView.setOnFocusChangeListener(new SearchFocusListener(this, holder));

        holder.listener = this.clickListener;

        // Position 0 is excluded so the default value does not pull focus to the first item on the
        // first bind. A saved position of 3 refocuses item 3 when it is rebound.
        if (position == this.focusedPosition && position != 0 ) {
            holder.itemView.requestFocus();
        }
    }

    @Override
    public int getItemCount(){
        return this.movies.size();
    }

    //
    // MovieRowHolder
    //

    public class MovieRowHolder extends RecyclerView.ViewHolder {
        public ImageView posterView;
        public TextView titleText;
        public OnItemClickListener listener;

        public MovieRowHolder(View itemView){
            super(itemView);
            this.posterView = itemView.findViewById(R.id.img_title_item3);
            this.titleText = itemView.findViewById(R.id.tv_title_item3);

            // Title and poster share posterWidth. The poster's height is the truncated width times
            // 1.5, so 180.4 gives 180 and then 270.
            this.titleText.getLayoutParams().width = (int) ActivityHelper.posterWidth(context);
            this.posterView.getLayoutParams().width = (int)ActivityHelper.posterWidth(context);
            this.posterView.getLayoutParams().height = (int) ((int) ActivityHelper.posterWidth(context) * 1.5);

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MovieRowHolder.this.listener != null) {
                        MovieRowHolder.this.listener.onItemClick(MovieRowHolder.this.getAdapterPosition());
                    }
                }
            });
        }

    }

    public MovieRowHolder createRowHolder(){
        // No parent is given, so the root is inflated without parent layout params, and
        // RecyclerView supplies default ones when it adds the view.
        View view = View.inflate(this.context, R.layout.grahini_row_third, null);
        return new MovieRowHolder(view);
    }
}
