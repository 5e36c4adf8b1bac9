/*
 * Resolves a string resource by name in the app's own package at run time.
 */
package app.study.mobile.bridge.service;

import android.content.Context;

/**
 * Service of the app: finds the app's string resources by name, for modules that know only the
 * name.
 */
public class ResourceServiceImpl {

    /**
     * The string of that name, or null when the app has none.
     */
    public String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier answers 0 for an unknown name, which becomes null here instead of a lookup
        // failure.
        return id == 0 ? null : context.getString(id);
    }
}
