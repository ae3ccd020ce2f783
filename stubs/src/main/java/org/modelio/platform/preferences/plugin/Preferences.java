/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.preferences.plugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.eclipse.core.runtime.preferences.InstanceScope;

/**
 * The application preferences (instance scope).
 */
public final class Preferences {
    /** Preference node name. */
    public static final String PLUGIN_ID = "org.modelio.platform.preferences";

    private static IPreferenceStore store;

    private Preferences() {
    }

    public static synchronized IPreferenceStore getPreferences() {
        if (store == null) {
            store = new ScopedPreferenceStore(InstanceScope.INSTANCE, PLUGIN_ID);
        }
        return store;
    }
}
