package app.router;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Startup entry point for the router; it hands the Application to ARouter, so it should run before any
 * service lookup.
 */
public class RouterInit {
    public static  void init(Application application) {
        ARouter.init(application);
    }


}
