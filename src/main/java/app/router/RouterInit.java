package app.router;

import android.app.Application;

/**
 * Startup entry point for the router; it hands the Application to a_2, so it should run before any
 * service lookup.
 */
public class RouterInit {
    public static  void init(Application application) {
        b.a.a.a.b.a_2.a(application);
    }


}
