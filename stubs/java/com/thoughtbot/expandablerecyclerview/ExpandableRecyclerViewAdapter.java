// Stand-in for thoughtbot's expandable-recycler-view (not served): a RecyclerView adapter over
// groups that expand and collapse on a click; getItemCount() is the number of visible rows.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    /**
     * Expanded flags live only in this object; the real adapter can also save and restore them
     * through onSaveInstanceState and onRestoreInstanceState.
     */
    public ExpandableList expandableList;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        expandableList = new ExpandableList(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
        int[] pos = expandableList.getUnflattenedPosition(flatPosition);
        ExpandableGroup group = expandableList.groups.get(pos[0]);
        if (pos[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, flatPosition, group);
            if (expandableList.expandedGroupIndexes[pos[0]]) groupHolder.expand();
            else groupHolder.collapse();
        } else {
            onBindChildViewHolder((CVH) holder, flatPosition, group, pos[1]);
        }
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int flatPosition) {
        return expandableList.getUnflattenedPosition(flatPosition)[1] < 0 ? GROUP : CHILD;
    }

    /** Expands a collapsed group or collapses an expanded one; returns whether it is now expanded. */
    @Override
    public boolean onGroupClick(int flatPosition) {
        int group = expandableList.getUnflattenedPosition(flatPosition)[0];
        int children = expandableList.groups.get(group).getItemCount();
        boolean expand = !expandableList.expandedGroupIndexes[group];
        expandableList.expandedGroupIndexes[group] = expand;
        // Rebinding the group row calls its expand()/collapse() hook.
        notifyItemChanged(flatPosition);
        if (expand) notifyItemRangeInserted(flatPosition + 1, children);
        else notifyItemRangeRemoved(flatPosition + 1, children);
        return expand;
    }
}
