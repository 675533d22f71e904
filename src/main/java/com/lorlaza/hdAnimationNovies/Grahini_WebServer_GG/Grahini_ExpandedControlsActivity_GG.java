/*
 * Expanded Cast controls screen that keeps the framework's own options-menu setup and then always
 * reports the menu as shown.
 */
package com.lorlaza.hdAnimationNovies.Grahini_WebServer_GG;

import android.view.Menu;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public class Grahini_ExpandedControlsActivity_GG extends ExpandedControllerActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        return true;
    }
}
