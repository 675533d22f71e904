// Stand-in for the Google Cast SDK (not served): a subtitle style that keeps its background colour.
package com.google.android.gms.cast;

public class TextTrackStyle {
    private int backgroundColor;

    /**
     * Dropped; the SDK returns it from getFontScale.
     */
    public void setFontScale(float fontScale) {
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
