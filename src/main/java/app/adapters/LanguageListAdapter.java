/*
 * Shows subtitle choices as an expandable list: each group is a language entry with a title, and
 * each child is a LanguageRating with language and rating text. Binding a child shades it when the
 * player's subtitle check box is checked and the child matches the selection held in three static
 * fields shared by every instance. Each bound child gets a fresh SubtitleSelection listener
 * carrying this adapter, its group, the rating and the group title. Group holders swap the arrow
 * icon as the library expands or collapses them.
 */
package app.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_VideoPlayerActivity_GG;
import com.lorlaza.hdAnimationNovies.R;

import app.models.LanguageRating;
import languages.model.LanguageItem;
import app.utils.OnItemClickListener;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class LanguageListAdapter extends ExpandableRecyclerViewAdapter {

    /**
     * Static, so the selection outlives any one adapter and is shared by all of them. The value -1
     * matches no group, because group positions start at 0.
     */
    public static int selectedGroup = -1;
    /**
     * Starts as null, and equals(null) is false, so nothing is highlighted until this is set.
     */
    public static String selectedFileName;
    public static String selectedLanguageRating = "";

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, ExpandableGroup group, int childIndex) {
        ChildHolder childHolder = (ChildHolder) holder;
        String groupTitle = group.getTitle();
        // Children are cast to LanguageRating, so any other item type throws ClassCastException.
        LanguageRating languageRating = (LanguageRating) group.getItems().get(childIndex);

        // language and rating must be non-null; their toString values are what get shown.
        childHolder.nameText.setText(languageRating.language.toString());
        childHolder.ratingText.setText(languageRating.rating.toString());

        // Highlight the entry that matches the current selection
        // (a recycled row first drops the highlight of the child it showed before)
        childHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        if (Grahini_VideoPlayerActivity_GG.subtitleCheckBox.isChecked()) {
            // The highlight needs a rating equal to selectedFileName plus either a language equal to
            // selectedLanguageRating or this group being selectedGroup. Only while the box is checked.
            if (languageRating.rating.equals(selectedFileName) && (languageRating.language.equals(selectedLanguageRating) || groupPosition == selectedGroup)) {
                // The colour string carries its own alpha, so the shade is partly transparent.
                childHolder.itemView.setBackgroundColor(Color.parseColor("#665e5e5e"));
            }
        }

        // The group is cast to LanguageItem, so every group handed to the constructor must be one.
        // A new listener is built on each bind so it carries the row's current data.
        childHolder.listener = new SubtitleSelection(this, (LanguageItem) group, languageRating, groupTitle);
    }

    public void bindGroupTitle(GroupHolder holder, ExpandableGroup group) {
        holder.languageText.setText(group.getTitle());
    }

    public LanguageListAdapter(List<? extends ExpandableGroup> itemList, Cursor cursor, Context context) {
        // itemList becomes the library's expandableList, which getItemCount reads.
        super(itemList);
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return createGroupHolder(parent);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createChildHolder(parent);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, ExpandableGroup group) {
        GroupHolder groupHolder = (GroupHolder) holder;

        bindGroupTitle(groupHolder, group);
    }

    @Override
    public int getItemCount() {
        // Counts the groups plus the children of expanded groups only, so children of collapsed
        // groups are not bound.
        return expandableList.getVisibleItemCount();
    }

    //
    // ChildHolder
    //

    public static class ChildHolder extends ChildViewHolder {
        public TextView nameText;
        public TextView ratingText;
        public RelativeLayout childLayout;
        public final View itemView;
        public OnItemClickListener listener;

        public ChildHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            // ratingText is the view with id languagetype and nameText is the one with id
            // languagerating. onBindChildViewHolder puts the rating in ratingText and the language
            // in nameText.
            ratingText = itemView.findViewById(R.id.languagetype);
            nameText = itemView.findViewById(R.id.languagerating);
            childLayout = itemView.findViewById(R.id.rlt_Child);
            // Both the inner layout and the whole row are clickable, so a tap on either reaches
            // the same listener.
            childLayout.setFocusable(true);
            childLayout.setClickable(true);
            childLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check here. This relies on onBindChildViewHolder having set listener before
                    // the first click.
                    ChildHolder.this.listener.onItemClick(ChildHolder.this.getAdapterPosition());
                }
            });
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChildHolder.this.listener.onItemClick(ChildHolder.this.getAdapterPosition());
                }
            });

        }
    }

    //
    // GroupHolder
    //

    public static class GroupHolder extends GroupViewHolder {
        public TextView languageText;
        public ImageView arrowView;
        public View itemView;

        public GroupHolder(View itemView) {
            super(itemView);
            languageText = itemView.findViewById(R.id.txtlanguage);
            arrowView = itemView.findViewById(R.id.imgarrow);
            this.itemView = itemView;

        }

        @Override
        public void expand() {
            // Called by the library when the group opens; only the arrow icon changes here.
            arrowView.setImageResource(R.drawable.ic_group_expand_00);
        }

        @Override
        public void collapse() {
            arrowView.setImageResource(R.drawable.ic_group_collapse_00);
        }
    }

    public ChildHolder createChildHolder(ViewGroup parent) {
        // Inflated against parent without attaching, since the library does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grahini_list_child_recyclerview, parent, false);
        return new ChildHolder(view);
    }

    public GroupHolder createGroupHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grahini_list_parent_recyclerview, parent, false);
        return new GroupHolder(view);
    }

}
