/*
 * Fills a grid of movie posters from a database cursor through CursorAdapter. newView inflates and
 * sizes each cell once and caches its views in a PosterHolder tag. bindView then reads the poster
 * URL from column 7 and the vote text from column 6 of the current row, loads the image with
 * Picasso, and sets up-focus for the first five positions.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;
import com.lorlaza.hdAnimationNovies.R;

import app.utils.ActivityHelper;

public class MovieCursorAdapter extends CursorAdapter {

    /**
     * Caches the cell's views in the view tag so bindView does not repeat findViewById calls.
     */
    public static class PosterHolder {
        public final ImageView posterView;
        public final TextView voteText;
        public View itemView;

        public PosterHolder(View view) {
            this.itemView = view;
            posterView = view.findViewById(R.id.grid_item_poster);
            voteText = view.findViewById(R.id.vote_text);
        }
    }

    public int itemWidth = 120;

    /**
     * The superclass is given no cursor, so getCount is 0 until one is supplied, for example with
     * swapCursor. context must be an Activity.
     */
    public MovieCursorAdapter(Context context, Cursor cursor, int flags){
        super(context, null, flags);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Shorter screen side in pixels, so rotating the screen does not change cell height.
        this.itemWidth = metrics.widthPixels;
        if (itemWidth > metrics.heightPixels) {
            itemWidth = metrics.heightPixels;
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.grahini_list_item_movie, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (Grahini_HomeActivity_GG.useFixedItemSize){
            layoutParams.width = (int) ActivityHelper.posterWidth(context);
            // posterWidth is truncated before scaling, so 200.6 gives a cell 200 pixels wide and
            // 300 high.
            layoutParams.height = (int) ((int) ActivityHelper.posterWidth(context) * 1.5);
        } else {
            // Two cells across the shorter side, each 1.5 times as tall as it is wide. The integer
            // division comes first: 1081 gives 540, and then 810.
            layoutParams.height = (int) Math.round((itemWidth / 2) * 1.5);
        }
        view.setLayoutParams(layoutParams);
        final PosterHolder holder = new PosterHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        final PosterHolder holder = (PosterHolder) view.getTag();

        // Only an empty string takes the default image; a null value here throws on isEmpty.
        final String posterUrl = cursor.getString(7);
        if (posterUrl.isEmpty()) {
            holder.posterView.setImageResource(R.drawable.grahini_default_movie);
        } else {
            RequestCreator creator = Picasso.get().load(posterUrl);
            creator.noFade();
            creator.placeholder(R.drawable.grahini_default_movie);
            creator.error(R.drawable.grahini_default_movie);
            creator.into(holder.posterView, null);
        }

        // Any exception reading column 6 is swallowed, and the text keeps whatever the recycled
        // view showed before.
        try {
            holder.voteText.setText(cursor.getString(6));
        } catch (Exception e) {
        }

        // Items in the first row move focus up to the tab bar
        // (by this item's position at bind time: the shared cursor has moved on when focus changes)
        final int position = cursor.getPosition();
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (position < 5) {
                    holder.itemView.setNextFocusUpId(R.id.tabLayout);
                }
            }
        });
    }

}
