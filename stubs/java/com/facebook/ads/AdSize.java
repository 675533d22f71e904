// Stand-in for the Facebook Audience Network SDK (not served): banner sizes.
package com.facebook.ads;

public class AdSize {
    /**
     * Holds no width or height, unlike the SDK's size, which is 50 dp high.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
