// Stand-in for Google Mobile Ads (pre-20 API, not served): banner sizes.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * No width or height here; the SDK's smart banner is full width with automatic height.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
