// Stand-in for Google Play services (not served): an image reference by URL.
package com.google.android.gms.common.images;

import android.net.Uri;

public class WebImage {
    /**
     * The URL is dropped; the SDK's WebImage returns it from getUrl.
     */
    public WebImage(Uri url) {
    }
}
