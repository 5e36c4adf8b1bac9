/*
 * Throttles clicks per key: a static map holds the time of the last accepted click for each key,
 * and the synchronized check compares the current time with it.
 */
package core.util;

import java.util.HashMap;
import java.util.Map;

public class ClickThrottle {

    public static final String clickTagKey = "PUBLIC_TAG_CLICK";
    public static Map<String, Long> lastClickTimes = new HashMap<>();

    /**
     * 判断【某个Key对应的按钮】是否是快速点击。如果点击太快返回ture。
     *
     * @param key      重复时间间隔所对应的唯一ID
     * @param interval 点击快速的间隔 ms
     *
     * @return true:响应过快
     */
    public static synchronized boolean isClickTooFast(String key, long interval) {
        boolean flag;
        long currentClickTime = System.currentTimeMillis();
        if (!lastClickTimes.containsKey(key)) {
            lastClickTimes.put(key, currentClickTime);
            flag = false;
        } else if (currentClickTime - lastClickTimes.get(key) < interval) {
            flag = true;
        } else {
            // 既不是第一次点击 也不是快速点击
            lastClickTimes.put(key, currentClickTime);
            flag = false;
        }
        return flag;
    }

}
