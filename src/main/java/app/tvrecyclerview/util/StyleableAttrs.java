/*
 * Holds a fixed array of four attribute ids; the class cannot be instantiated.
 */
package app.tvrecyclerview.util;

public final class StyleableAttrs {
    public static final int[] attrIds = new int[]{
            2130969031,
            2130969032,
            2130969103,
            2130969489};

    private StyleableAttrs() {
    }
}
