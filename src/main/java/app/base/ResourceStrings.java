/*
 * Every method goes through the Application that ActivityTracker holds. getAppContext and
 * getContext return that same object, and the string lookups use its resources.
 */
package app.base;

import android.app.Application;
import android.content.Context;

import app.activity.ActivityTracker;

/**
 * The application context and its strings, for code that has no context at hand (the
 * application registers itself with ActivityTracker when it starts).
 */
public class ResourceStrings {

    public static Application getApplication() {
        return ActivityTracker.getInstance().getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static String getString(int resId) {
        return getApplication().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        // The args fill the string's format placeholders.
        return getApplication().getString(resId, args);
    }
}
