/*
 * Tracks the selected item by both position and view, and keeps that selection in step with D-pad
 * focus. Helper methods measure an item's offset from the row centre and smooth-scroll it there,
 * along whichever axis scrolls. Code that moves the selection itself must set
 * focusRequestedBySelection before requesting focus. Otherwise requestChildFocus replaces the
 * selection with the focused child.
 */
package app.com.tvrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tvrecyclerview.util.FocusScrollListener;
import app.tvrecyclerview.util.StyleableAttrs;

/**
 * Row for D-pad screens. A selection asked for before its item is laid out stays pending;
 * FocusScrollListener finishes it after the next scroll or layout pass.
 */
public class TvRecyclerView extends RecyclerView {
    public boolean pendingSelection;
    public int selectedPosition;
    public View selectedItem;
    // true: the selected item is scrolled to the middle of the row; false: it takes the focus.
    public boolean selectedItemCentered;
    public boolean focusRequestedBySelection;

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // StyleableAttrs order: focusDrawable, focusScale, isAutoProcessFocus, scrollMode.
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.attrIds);
        selectedItemCentered = attributes.getBoolean(2, true);
        attributes.recycle();
        addOnScrollListener(new FocusScrollListener(this));
    }

    public int getFirstVisiblePosition() {
        // Returns 0 for an empty row; otherwise it returns the adapter position of the first
        // attached child.
        return getChildCount() == 0 ? 0 : getChildAdapterPosition(getChildAt(0));
    }

    /** Distance from the item's centre to the row's centre along the row. */
    public int getScrollOffset(View item) {
        // Uses the vertical axis when the row can scroll up or down, and the horizontal axis
        // otherwise. For example, an item spanning 100..300 in a 600-wide row gives
        // (100+300-600)/2 = -100; scrolling by that amount puts its centre at 300, the row's
        // centre.
        return canScrollVertically(1) || canScrollVertically(-1)
                ? (item.getTop() + item.getBottom() - getHeight()) / 2
                : (item.getLeft() + item.getRight() - getWidth()) / 2;
    }

    /**
     * Applies the same axis test as getScrollOffset, so passing its result straight in centres the
     * item.
     */
    public void scrollByOffset(int offset) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            smoothScrollBy(0, offset);
        } else {
            smoothScrollBy(offset, 0);
        }
    }

    public void completeSelection() {
        // selectedItem must already be set, either by requestChildFocus or by the caller.
        selectedItem.setSelected(true);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // A focus that follows the D-pad moves the selection with it.
        if (!focusRequestedBySelection) {
            selectedPosition = getChildAdapterPosition(child);
            selectedItem = child;
        }
        // Cleared on every call, so the flag covers only the one focus request it was set for.
        focusRequestedBySelection = false;
        super.requestChildFocus(child, focused);
    }
}
