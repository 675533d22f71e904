// Stand-in for thoughtbot's expandable-recycler-view (not served): a group row was clicked.
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    boolean onGroupClick(int flatPosition);
}
