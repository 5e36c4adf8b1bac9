/*
 * Static holder filled once by init; until then getContext returns null.
 */
package app.study.mobile.startup;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application from the start of onCreate, for code that runs before any screen and has
 * no context of its own.
 */
public class StartupHelper {

    public static Application application;

    public static long startTime;

    public static void init(Application app) {
        application = app;
        startTime = System.currentTimeMillis();
    }

    public static Context getContext() {
        return application;
    }

    /**
     * Milliseconds since init ran.
     */
    public static long getElapsed() {
        // Before init startTime is 0, so this returns the whole wall-clock time instead of an
        // interval.
        return System.currentTimeMillis() - startTime;
    }

}
