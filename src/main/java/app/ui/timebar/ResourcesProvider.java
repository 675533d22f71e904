/*
 * Holds Android Resources as a ResourceSource.
 */
package app.ui.timebar;

import android.content.res.Resources;

import java.util.Objects;

public class ResourcesProvider implements ResourceSource {
    public final Resources resources;

    public ResourcesProvider(Resources resources) {
        // Null input throws NullPointerException, so the field is never null.
        this.resources = Objects.requireNonNull(resources);
    }
}
