/*
 * A static pass-through: every lookup goes to app.platform.core.ResourceStrings with the same
 * resource id.
 */
package app.common.res;

/**
 * Reads string resources through the application context, for code that holds no context.
 */
public class ResourceStrings {

    public static String getString(int resId) {
        return app.platform.core.ResourceStrings.getString(resId);
    }
}
