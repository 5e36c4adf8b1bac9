/*
 * Adds a static get(resId) that forwards to the inherited getString.
 */
package app.cover.base;

/**
 * The application context and its strings (same as app.base.ResourceStrings).
 */
public class ResourceStrings extends app.base.ResourceStrings {

    public static String get(int resId) {
        return getString(resId);
    }
}
