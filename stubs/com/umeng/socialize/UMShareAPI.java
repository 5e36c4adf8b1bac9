// Stand-in for the Umeng share SDK: UMShareAPI (SDK not served by any registry).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import com.umeng.socialize.utils.ContextUtil;

/** The share SDK's entry point: remembers the context it is started with. */
public class UMShareAPI {

    private static UMShareAPI instance;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
            ContextUtil.setContext(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Asks the platform for the user's profile. The platform's service is not reachable here, so
     * the listener is told the request failed.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, 2, new IllegalStateException("share service not available"));
    }
}
