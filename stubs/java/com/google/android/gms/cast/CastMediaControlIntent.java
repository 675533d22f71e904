// Stand-in for the Google Cast SDK (not served): the id of the default media receiver.
package com.google.android.gms.cast;

public class CastMediaControlIntent {
    public static final String DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845";
}
