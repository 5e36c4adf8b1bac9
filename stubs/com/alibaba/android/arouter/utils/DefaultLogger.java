/*
 * Logs every call; ARouter's DefaultLogger logs only after openLog.
 */
package com.alibaba.android.arouter.utils;

import android.util.Log;

/**
 * Stands in for the logger of Alibaba's ARouter (DefaultLogger; see ARouter for why the served
 * library is not used): writes to logcat under the tag it is given. Only the members called.
 */
public class DefaultLogger {
    public final String defaultTag;

    public DefaultLogger(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    public String getDefaultTag() {
        return defaultTag;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void warning(String tag, String message) {
        Log.w(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }
}
