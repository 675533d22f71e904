/*
 * Binds each Subtitle's label and language type. The row whose rating and language type match the
 * static selection gets a highlight. A tap updates that selection, redraws every row so that only
 * the new match stays highlighted, and then hands the file name to the player activity. The
 * selection is static, so it outlives the adapter and every instance shares it.
 */
package app.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;
import com.lorlaza.hdAnimationNovies.R;

import java.util.List;

import app.model.Subtitle;

/**
 * Saved subtitles of the Offline tab; a row loads its private file into the player. The row of
 * the current choice (selectedRating and selectedType) is highlighted.
 */
public class SubtitleAdapter extends RecyclerView.Adapter<SubtitleAdapter.Holder> {
    /**
     * Together with selectedType it picks the highlighted row. While both are null, no row
     * matches.
     */
    public static String selectedRating;
    public static String selectedType;
    public final List<Subtitle> items;

    public SubtitleAdapter(List<Subtitle> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grahini_list_child_recyclerview, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Subtitle subtitle = items.get(position);
        holder.nameText.setText(subtitle.label);
        holder.typeText.setText(subtitle.languageType);
        // Both fields must match, so a row with the same rating but another language type stays
        // plain. rating and languageType must be non-null, because equals is called on them.
        boolean selected = subtitle.rating.equals(selectedRating) && subtitle.languageType.equals(selectedType);
        // parseColor reads the string as alpha followed by RGB, so the highlight is partly
        // transparent.
        holder.itemView.setBackgroundColor(selected ? Color.parseColor("#665e5e5e") : Color.TRANSPARENT);
        // The listener sits on the rlt_Child view, not on the whole row, so only taps inside that
        // view select.
        holder.itemView.findViewById(R.id.rlt_Child).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRating = subtitle.rating;
                selectedType = subtitle.languageType;
                // Redraws all rows, not just this one, because the row that was highlighted before
                // must lose its background.
                notifyDataSetChanged();
                // Called after the highlight is updated; the player receives only the file name.
                Grahini_VideoPlayerActivity_GG.loadSubtitle(subtitle.fileName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView typeText;

        public Holder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.languagerating);
            typeText = itemView.findViewById(R.id.languagetype);
        }
    }
}
