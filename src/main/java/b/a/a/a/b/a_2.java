package b.a.a.a.b;

import android.app.Application;

import app.router.LibRouterLogger;
import app.study.mobile.attachment.AttachmentManager;

/**
 * The router: set up once with the application, then finds services by their interface among
 * those the app registered at start.
 */
public class a_2 {

    public static a_2 instance;

    public static Application application;

    public final LibRouterLogger logger = LibRouterLogger.create();

    /**
     * Sets the router up; later calls keep the first application.
     */
    public static synchronized void a(Application app) {
        if (application == null) {
            application = app;
        }
    }

    public static synchronized a_2 f() {
        if (application == null) {
            throw new IllegalStateException("router used before init");
        }
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public <T> T a(Class<T> service) {
        T found = AttachmentManager.get(service);
        if (found == null) {
            logger.w("no service for " + service.getName());
        }
        return found;
    }
}
