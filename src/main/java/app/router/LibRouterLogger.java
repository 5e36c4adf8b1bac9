/*
 * Router logger that hands the shared "LibRouter" tag to ARouter's default logger. Its static
 * helpers write straight to Android Log under that same tag, so output from both paths can be
 * filtered together.
 */
package app.router;

import android.util.Log;

import com.alibaba.android.arouter.utils.DefaultLogger;

public class LibRouterLogger extends DefaultLogger {
    public static final String TAG = "LibRouter";

    public LibRouterLogger() {
        super(TAG);
    }

    public static LibRouterLogger create() {
        return new LibRouterLogger();
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
