/*
 * Toggles one view between shown, in front of its siblings, and hidden; init and reload both just
 * hide it.
 */
package app.views;

import android.view.View;

/**
 * The player's subtitle panel. Hidden means INVISIBLE, not GONE, so its pager is still laid out
 * and the tab fragments exist before the panel is first shown.
 */
public class SlidePanel {
    public final View view;

    public SlidePanel(View view) {
        this.view = view;
    }

    public void init() {
        hide();
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
        // Raises the panel above siblings added after it, so it is drawn over them.
        view.bringToFront();
    }

    public void hide() {
        view.setVisibility(View.INVISIBLE);
    }

    /** After a setting changed the panel closes, so the player shows the result. */
    public void reload() {
        hide();
    }
}
