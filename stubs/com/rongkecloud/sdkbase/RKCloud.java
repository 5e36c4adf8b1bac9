// Stand-in for the RongKe cloud (RKCloud) multi-party voice/video meeting SDK: RKCloud (SDK not served by any registry).
package com.rongkecloud.sdkbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rongkecloud.sdkbase.interfaces.InitCallBack;

/**
 * Starts the RKCloud SDK with the app's id and key. Starting needs the RKCloud server, which is not
 * reachable here: the callback is told it failed.
 */
public class RKCloud {

    public static final int INIT_FAIL_NETWORK = 1;

    private static Context context;
    private static String appId;
    private static String appKey;
    private static String userName;

    public static void init(Context context, String appId, String appKey, final InitCallBack callBack) {
        RKCloud.context = context.getApplicationContext();
        RKCloud.appId = appId;
        RKCloud.appKey = appKey;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFail(INIT_FAIL_NETWORK);
                }
            }
        });
    }

    /** The signed-in account, or null: no one can sign in without the server. */
    public static String getUserName() {
        return userName;
    }
}
