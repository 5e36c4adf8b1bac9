/*
 * Static helpers for blank and empty checks over strings and collections, two connectivity
 * queries, and click throttling forwarded to ClickThrottle. Each varargs check reports empty
 * unless some element has content, and its negation means at least one element has content.
 */
package core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collection;

public class CheckUtils {

    /**
     * 判断字符串内容是否为空 是否均为空
     */
    public static boolean isBlank(CharSequence... strings) {
        // A null or zero-length array skips the loop and counts as blank, so isBlank() with no
        // arguments returns true.
        if (strings != null && strings.length != 0) {
            for (CharSequence string : strings) {
                // trim() drops leading and trailing characters up to U+0020, so "  " is blank
                // while " a " is not; the first element with content ends the scan with false.
                if (string != null && string.toString().trim().length() > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isEmpty(CharSequence... strings) {
        if (strings != null && strings.length != 0) {
            for (CharSequence string : strings) {
                // Unlike isBlank, length is checked without trimming, so isEmpty(" ") is false
                // while isBlank(" ") is true.
                if (string != null && string.length() > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断字符串内容是否不全为空 至少一个不为空
     */
    public static boolean isNotBlank(CharSequence... strings) {
        return !isBlank(strings);
    }

    public static boolean isNotEmpty(CharSequence... strings) {
        return !isEmpty(strings);
    }

    /**
     * 判断集合是否为空 是否均为空
     */
    public static boolean isEmpty(Collection... collection) {
        if (collection != null && collection.length != 0) {
            for (Collection c : collection) {
                // A null collection counts as empty: isEmpty(emptyList, null) is true, while
                // isEmpty(null, listOfOne) is false.
                if (c != null && !c.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNotEmpty(Collection... collection) {
        return !isEmpty(collection);
    }

    /**
     * <p>检测Wi-Fi是否连接</p>
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Only the type of the active network is checked, not whether it is connected; a null
        // NetworkInfo means there is no default network and gives false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }


    ///////////////////////////////////////////////////////////////////////////
    // 按钮点击时间间隔 默认300ms
    ///////////////////////////////////////////////////////////////////////////

    /**
     * <p>在做按钮点击逻辑之前调用此方法，为避免连续快速点击对按钮事件的重复触发。</p>
     * <p></p>
     * <p>PS:如果想对不同按钮进行防抖，请调用带Key的方法。</p>
     *
     * @return 点击太快并不希望响应时返回ture
     */
    public static boolean isClickTooFast() {
        // Uses the shared key ClickThrottle.clickTagKey with a 300 ms window, so every caller of
        // the overloads without a key is throttled together.
        return isClickTooFast(ClickThrottle.clickTagKey, 300);
    }

    /**
     * <p>在做按钮点击逻辑之前调用此方法，为避免连续快速点击对按钮事件的重复触发。</p>
     * <p></p>
     * <p>PS:如果想对不同按钮进行防抖，请调用带Key的方法。</p>
     *
     * @param interval 点击间隔，单位为：毫秒
     *
     * @return 点击太快并不希望响应时返回ture
     */
    public static boolean isClickTooFast(long interval) {
        return isClickTooFast(ClickThrottle.clickTagKey, interval);
    }

    /**
     * <p>此方法可避免一个方法内不同按钮的连续快速点击事件的间隔控制，通过不同的Key来区分不同的按钮事件逻辑。</p>
     *
     * @param key      为不同的按钮设置不同的Key
     * @param interval 点击间隔，单位为：毫秒
     *
     * @return 点击太快并不希望响应时返回ture
     */
    public static boolean isClickTooFast(String key, long interval) {
        // A distinct key gives a button its own timestamp, so a quick click on one key does not
        // block another.
        return ClickThrottle.isClickTooFast(key, interval);
    }

    /**
     * 是否处于断网状态
     */
    public static boolean isNetworkDisconnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return false;
        NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
        // With no active network at all, or a known network that is not connected, this returns true.
        return activeNetInfo == null || !activeNetInfo.isConnected();
    }

}
