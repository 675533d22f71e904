// Stand-in for the Google Cast SDK (not served): the activity the media notification opens.
package com.google.android.gms.cast.framework.media;

/**
 * Only the target activity is held; the SDK's options also hold the notification's actions.
 */
public class NotificationOptions {
    private String targetActivityClassName;

    public String getTargetActivityClassName() {
        return targetActivityClassName;
    }

    public static class Builder {
        private final NotificationOptions options = new NotificationOptions();

        public Builder setTargetActivityClassName(String className) {
            options.targetActivityClassName = className;
            return this;
        }

        public NotificationOptions build() {
            return options;
        }
    }
}
