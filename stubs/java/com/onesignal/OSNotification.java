// Stand-in for the OneSignal 3.x SDK (not served): a received notification.
package com.onesignal;

/**
 * Empty here; the real class carries the notification's payload.
 */
public class OSNotification {
}
