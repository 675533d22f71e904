// Stand-in for the OneSignal 3.x SDK (not served): init only records its arguments in the public
// static fields; nothing is registered and no notification ever arrives.
package com.onesignal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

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

    public static class Builder {
        public Context mContext;
        public NotificationOpenedHandler mNotificationOpenedHandler;
        public NotificationReceivedHandler mNotificationReceivedHandler;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            mNotificationOpenedHandler = handler;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            mUnsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        /** Reads the ids from the manifest meta-data (project number without its 4-char prefix). */
        public void init() {
            mInitBuilder = this;
            Context context = mContext;
            try {
                Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                String number = bundle.getString("onesignal_google_project_number");
                if (number != null && number.length() > 4) number = number.substring(4);
                OneSignal.init(context, number, bundle.getString("onesignal_app_id"),
                        mNotificationOpenedHandler, mNotificationReceivedHandler);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
