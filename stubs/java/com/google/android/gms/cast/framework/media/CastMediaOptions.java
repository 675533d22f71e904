// Stand-in for the Google Cast SDK (not served): the media notification options and the expanded
// controller activity.
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {
    /**
     * Stored but never read back; the SDK's CastMediaOptions returns it from
     * getExpandedControllerActivityClassName.
     */
    private String expandedControllerActivityClassName;
    private NotificationOptions notificationOptions;

    public NotificationOptions getNotificationOptions() {
        return notificationOptions;
    }

    public static class Builder {
        private final CastMediaOptions options = new CastMediaOptions();

        public Builder setExpandedControllerActivityClassName(String className) {
            options.expandedControllerActivityClassName = className;
            return this;
        }

        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            options.notificationOptions = notificationOptions;
            return this;
        }

        public CastMediaOptions build() {
            return options;
        }
    }
}
