// Stand-in for thoughtbot's expandable-recycler-view (not served): the groups, which of them are
// expanded, and the mapping between flat list positions and (group, child).
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableList {
    public final List<? extends ExpandableGroup> groups;
    public final boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    private int visibleRows(int group) {
        return 1 + (expandedGroupIndexes[group] ? groups.get(group).getItemCount() : 0);
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) count += visibleRows(i);
        return count;
    }

    /** Returns {group index, child index}; the child index is -1 for the group's own row. */
    public int[] getUnflattenedPosition(int flatPosition) {
        // Returns an int pair here, where the real ExpandableList returns an
        // ExpandableListPosition object.
        int left = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            int rows = visibleRows(i);
            if (left < rows) return new int[]{i, left - 1};
            left -= rows;
        }
        throw new IndexOutOfBoundsException("position " + flatPosition);
    }
}
