/*
 * Holds the Application passed to init in a static field. getContext returns it and throws
 * IllegalStateException if init has not been called yet.
 */
package app.component.core.init;

import android.app.Application;
import android.content.Context;

/**
 * Gives the shared library modules the application, for code of theirs that has no context.
 */
public class LibraryInit {

    public static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        if (application == null) {
            throw new IllegalStateException("LibraryInit.init has not run");
        }
        return application;
    }
}
