// Stand-in for the Facebook Audience Network SDK (not served): the error every load reports.
package com.facebook.ads;

public class AdError {
    /**
     * Holds no code or message, unlike the SDK's AdError, which gives getErrorCode and
     * getErrorMessage.
     */
    public static final AdError NO_FILL = new AdError();
}
