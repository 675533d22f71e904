// Stand-in for the Google Cast SDK (not served): the route button is left as it is.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public class CastButtonFactory {
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
