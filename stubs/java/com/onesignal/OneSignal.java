// Stand-in for the OneSignal 3.x SDK (not served): init only records its arguments in the public
// static fields; nothing is registered and no notification ever arrives.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Builder mInitBuilder;
    public static Context initContext;
    public static String googleProjectNumber;
    public static String appId;
    public static NotificationOpenedHandler notificationOpenedHandler;
    public static NotificationReceivedHandler notificationReceivedHandler;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void init(Context context, String googleProjectNumber, String oneSignalAppId,
                            NotificationOpenedHandler openedHandler, NotificationReceivedHandler receivedHandler) {
        initContext = context;
        OneSignal.googleProjectNumber = googleProjectNumber;
        appId = oneSignalAppId;
        notificationOpenedHandler = openedHandler;
        notificationReceivedHandler = receivedHandler;
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    /**
     * Keeps only the context; unlike the real Builder it has no setters or init(), so startInit
     * never starts the SDK.
     */
    public static class Builder {
        public Context mContext;
        public NotificationOpenedHandler mNotificationOpenedHandler;
        public NotificationReceivedHandler mNotificationReceivedHandler;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;

        public Builder(Context context) {
            mContext = context;
        }
    }
}
