package app.router;

import com.alibaba.android.arouter.launcher.ARouter;

public class ServiceLocator {
    /**
     * Looks up a service by its interface class through the router instance returned by
     * ARouter.getInstance().
     */
    public static <T> T getService(Class<T> clazz) {
        return ARouter.getInstance().navigation(clazz);
    }
}
