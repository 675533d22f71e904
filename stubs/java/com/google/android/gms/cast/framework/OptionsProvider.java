// Stand-in for the Google Cast SDK (not served): the app class, named in the manifest's meta-data,
// that CastContext asks for its options.
package com.google.android.gms.cast.framework;

import android.content.Context;

/**
 * The SDK's interface also declares getAdditionalSessionProviders.
 */
public interface OptionsProvider {
    CastOptions getCastOptions(Context context);
}
