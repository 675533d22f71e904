/*
 * Builds the Cast options when the framework asks for them. The media notification's tap target
 * and the expanded controller both point at the same controls activity, and casting uses the
 * default media receiver, so no custom receiver app is needed.
 */
package com.lorlaza.hdAnimationNovies.Grahini_WebServer_GG;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

/**
 * Named in the manifest's meta-data, so the Cast framework can load it: the default media receiver,
 * and the expanded controls as the screen that the media notification opens.
 */
public class Grahini_CastOptionsProvider_GG implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        // Class names are passed as strings from getName, so renaming the activity keeps them in
        // step.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setTargetActivityClassName(Grahini_ExpandedControlsActivity_GG.class.getName())
                .build();
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(Grahini_ExpandedControlsActivity_GG.class.getName())
                .build();
        // The options are built anew on each call; nothing is cached.
        return new CastOptions.Builder()
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .setCastMediaOptions(mediaOptions)
                .build();
    }
}
