package b.a.a.a.d;

import android.util.Log;

/**
 * The router's logger: writes to logcat under the tag it is made with.
 */
public class d_2 {
    public final String tag;

    public d_2(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        Log.d(tag, message);
    }

    public void i(String message) {
        Log.i(tag, message);
    }

    public void w(String message) {
        Log.w(tag, message);
    }

    public void e(String message) {
        Log.e(tag, message);
    }
}
