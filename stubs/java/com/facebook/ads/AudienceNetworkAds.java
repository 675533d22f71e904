// Stand-in for the Facebook Audience Network SDK (not served): initialisation only records the call.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
