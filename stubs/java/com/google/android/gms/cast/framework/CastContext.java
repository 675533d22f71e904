// Stand-in for the Google Cast SDK (not served): one shared context holding the session manager and
// the options of the app's OptionsProvider, which the manifest names in its meta-data.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class CastContext {
    static final String OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    /** Shared instance; a test may set it to null for a fresh one. */
    public static CastContext sharedInstance;

    public final Context context;
    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager();

    CastContext(Context context, CastOptions castOptions) {
        this.context = context;
        this.castOptions = castOptions;
    }

    /** Refuses, as the framework does, when the manifest names no options provider. */
    public static CastContext getSharedInstance(Context context) {
        // No thread check is made, while the framework requires this call on the main thread.
        if (sharedInstance == null) {
            Context app = context.getApplicationContext();
            Bundle metaData;
            try {
                metaData = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            String provider = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_KEY);
            if (provider == null) {
                throw new IllegalStateException("The manifest has no meta-data " + OPTIONS_PROVIDER_KEY);
            }
            try {
                OptionsProvider options = (OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance();
                sharedInstance = new CastContext(app, options.getCastOptions(app));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return sharedInstance;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
