/*
 * Looks up a string resource by id through the context that StartupHelper.getContext returns.
 */
package app.mobile.common;

import app.study.mobile.startup.StartupHelper;

/**
 * Reads string resources through the application, for code that holds no context of its own.
 */
public class ResourceStrings {

    public static String getString(int resId) {
        return StartupHelper.getContext().getString(resId);
    }
}
