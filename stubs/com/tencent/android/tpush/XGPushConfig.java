// Stand-in for Tencent XG push (com.tencent.android.tpush; not served by any registry): XGPushConfig.
package com.tencent.android.tpush;

import android.content.Context;

/** Push settings: debug logging, other vendors' channels and their ids. */
public class XGPushConfig {

    private static boolean debug;
    private static boolean huaweiDebug;
    private static boolean otherPush;
    private static String miPushAppId;
    private static String miPushAppKey;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void setHuaweiDebug(boolean enable) {
        huaweiDebug = enable;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getMiPushAppId() {
        return miPushAppId;
    }
}
