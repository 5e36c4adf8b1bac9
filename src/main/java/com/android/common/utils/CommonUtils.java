package com.android.common.utils;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Click throttling shared by the screens: a click that follows the previous accepted one too
 * quickly is reported as fast so the caller can ignore it.
 */
public class CommonUtils {

    private static final long DEFAULT_INTERVAL = 500L;

    private static long lastClickTime;
    private static final Map<String, Long> lastClickTimes = new HashMap<>();

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick(int interval) {
        return isFastClick((long) interval);
    }

    public static boolean isFastClick(String key) {
        return isFastClick(key, DEFAULT_INTERVAL);
    }

    public static boolean isFastClick(View view, long interval) {
        return isFastClick(view == null ? "" : String.valueOf(System.identityHashCode(view)), interval);
    }

    public static boolean isFastClick(View view, int interval) {
        return isFastClick(view, (long) interval);
    }

    private static synchronized boolean isFastClick(String key, long interval) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(key);
        if (last != null && now - last < interval) {
            return true;
        }
        lastClickTimes.put(key, now);
        return false;
    }
}
