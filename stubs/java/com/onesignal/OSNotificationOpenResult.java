// Stand-in for the OneSignal 3.x SDK (not served): what the user opened.
package com.onesignal;

/**
 * Empty here; the real class carries the opened notification and action.
 */
public class OSNotificationOpenResult {
}
