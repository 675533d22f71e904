/*
 * Adds nothing to its parent, so the header opens the category screen with the same keyword, title
 * and index.
 */
package app.ui.handlers;

import com.lorlaza.hdAnimationNovies.Grahini_View_GG.Grahini_Activity_GG.Grahini_HomeActivity_GG;

/**
 * The Last Update row's header (phones): opens the same list as its "more" button.
 */
public class LastUpdateDrawerClickListener extends LastUpdateMoreClickListener {

    public LastUpdateDrawerClickListener(Grahini_HomeActivity_GG activity) {
        super(activity);
    }
}
