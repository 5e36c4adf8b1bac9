/*
 * Both methods read the context from StartupHelper.getContext() on each call and keep nothing.
 * getString resolves the resource id on that context.
 */
package app.platform.core;

import android.content.Context;

import app.study.mobile.startup.StartupHelper;

/**
 * The application context and its strings, for platform code that has no context of its own.
 */
public class ResourceStrings {

    public static Context getContext() {
        return StartupHelper.getContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }
}
