/*
 * Adds nothing to its parent, so the header opens the category screen with the same keyword, title
 * and index.
 */
package app.ui.handlers;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;

/**
 * The Trending row's header (phones): opens the same list as its "more" button.
 */
public class TrendingDrawerClickListener extends TrendingMoreClickListener {

    public TrendingDrawerClickListener(Grahini_HomeActivity_GG activity) {
        super(activity);
    }
}
