/*
 * Inflates the caller's item layout for each cell, sets the movie name and loads the cover through
 * Picasso. Clicks go to clickListener with the adapter position. The list is held by reference, so
 * later changes to it appear after a notify call. Whatever the list's size, only its first ten
 * entries are ever bound.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaza.hdAnimationNovies.R;
import com.squareup.picasso.Picasso;

import app.models.Movie;
import app.utils.OnItemClickListener;

import java.util.List;

/**
 * A home row of at most 10 items (top picks here; the other rows subclass it), each a poster and
 * a title from the given item layout.
 */
public class FirstRowAdapter extends RecyclerView.Adapter<FirstRowAdapter.RowHolder> {
    /**
     * The layout must contain views with ids img_title_item3 and tv_title_item3, which RowHolder
     * looks up.
     */
    public final int layoutRes;
    public final Context context;
    public final List<Movie> items;
    // Read at click time: the home screen sets it after the adapter is attached.
    public OnItemClickListener clickListener;

    public FirstRowAdapter(int layoutRes, Context context, List<Movie> items) {
        this.layoutRes = layoutRes;
        this.context = context;
        this.items = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Movie movie = items.get(position);
        holder.titleText.setText(movie.name);
        // An empty cover sets the default poster directly and makes no network request. cover must
        // not be null, because isEmpty is called on it.
        if (movie.cover.isEmpty()) {
            holder.posterView.setImageResource(R.drawable.grahini_default_movie);
        } else {
            // A non-empty cover shows the same default image while it loads and keeps it if the
            // load fails.
            Picasso.get().load(movie.cover).placeholder(R.drawable.grahini_default_movie)
                    .error(R.drawable.grahini_default_movie).into(holder.posterView);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row at ten cells: a 25-item list shows 10 and a 3-item list shows 3.
        return Math.min(10, items.size());
    }

    /**
     * An inner rather than static class, so the click handler can read the adapter's clickListener
     * at the moment of the click.
     */
    public class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView posterView;
        public final TextView titleText;

        public RowHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.img_title_item3);
            titleText = itemView.findViewById(R.id.tv_title_item3);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made before a listener is set are dropped.
                    if (clickListener != null) {
                        clickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
