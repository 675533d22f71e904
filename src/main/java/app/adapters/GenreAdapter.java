/*
 * Binds a list of Genre records to cards in a RecyclerView. Each card shows the name in upper case
 * over an image that Picasso loads, or a bundled default image when the URL is empty. The
 * constructor measures the screen once and keeps the shorter side as itemWidth, which GenreHolder
 * uses to size cards when Grahini_HomeActivity_GG.useFixedItemSize is off. Clicks reach the
 * adapter's listener through the copy each holder receives at bind time.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;
import com.lorlaza.hdAnimationNovies.R;

import app.models.Genre;
import app.utils.ActivityHelper;
import app.utils.OnItemClickListener;

import java.util.ArrayList;

public class GenreAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Genre> genres;
    public OnItemClickListener listener;

    /**
     * The constructor always overwrites this with the shorter screen side in pixels.
     */
    public int itemWidth = 120;
    public int layoutResId;

    /**
     * The context must be an Activity, or the cast below throws ClassCastException. layoutResId
     * picks the item layout that createHolder inflates.
     */
    public GenreAdapter(int layoutResId, Context context, ArrayList<Genre> itemList){
        this.layoutResId = layoutResId;
        this.context = context;
        this.genres = itemList;

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.itemWidth = metrics.widthPixels;
        // Taking the smaller side gives the same size in portrait and landscape: a 1920x1080
        // screen gives 1080 either way.
        if (itemWidth > metrics.heightPixels) {
            itemWidth = metrics.heightPixels;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        GenreHolder holder = (GenreHolder) viewHolder;
        Genre genre = this.genres.get(position);

        // name and imageUrl must both be non-null, since toUpperCase and isEmpty are called on
        // them.
        holder.titleText.setText(genre.name.toUpperCase());
        if (genre.imageUrl.isEmpty()) {
            holder.imageView.setImageResource(R.drawable.grahini_default_movie);
        } else {
            // The loading drawable serves as both placeholder and error image, so a failed load
            // looks the same as one still in progress.
            com.squareup.picasso.RequestCreator creator = com.squareup.picasso.Picasso.get().load(genre.imageUrl);
            creator.placeholder(R.drawable.grahini_loadingrectangle);
            creator.error(R.drawable.grahini_loadingrectangle);
            creator.noFade();
            creator.into(holder.imageView, null);
        }

        // Copied on each bind, so a listener set on the adapter later reaches a row only when that
        // row is next bound.
        holder.listener = this.listener;
    }

    @Override
    public int getItemCount(){
        return this.genres.size();
    }

    //
    // GenreHolder
    //

    public class GenreHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleText;
        public OnItemClickListener listener;
        public FrameLayout frameLayout;
        public CardView cardView;

        /**
         * An inner class, so it can read the adapter's context and itemWidth. Sizing happens once
         * per holder, so a change to useFixedItemSize affects only holders created afterwards.
         */
        public GenreHolder(View itemView){
            super(itemView);
            imageView = itemView.findViewById(R.id.img_genres);
            titleText = itemView.findViewById(R.id.tv_genres);
            cardView = itemView.findViewById(R.id.cardview_genres);

            if (Grahini_HomeActivity_GG.useFixedItemSize){
                cardView.getLayoutParams().width = (int) ActivityHelper.genreWidth(context);
                // genreWidth is truncated to an int before scaling by 0.6. For example, 250.9
                // gives 250 pixels wide and 150 high.
                cardView.getLayoutParams().height = (int) ((int) ActivityHelper.genreWidth(context) * 0.6);
                imageView.getLayoutParams().width = (int) ActivityHelper.genreWidth(context);
                imageView.getLayoutParams().height = (int) ((int) ActivityHelper.genreWidth(context) * 0.6);

            } else {
                frameLayout = itemView.findViewById(R.id.frame_genres);
                // Half the shorter screen side, so itemWidth 1080 gives a frame and image 540
                // pixels tall. frame_genres is looked up only in this branch, so frameLayout stays
                // null when fixed sizing is used.
                frameLayout.getLayoutParams().height = (int) Math.round(itemWidth * 0.5);
                imageView.getLayoutParams().height = (int) Math.round(itemWidth * 0.5);
                // Replaces the card's params with full-width, wrap-content frame params that have
                // zero margins.
                FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                cardParams.setMargins(0, 0, 0, 0); // left, top, right, bottom
                cardView.setLayoutParams(cardParams);

            }

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GenreHolder.this.listener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item
                        // is being removed, and that value is passed on unchanged.
                        GenreHolder.this.listener.onItemClick(GenreHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }

    public GenreHolder createHolder(ViewGroup parent){
        // Inflated against parent without attaching, so the layout's own layout_ attributes are
        // applied while RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        return new GenreHolder(view);
    }
}
