/*
 * Starts the RKCloud SDK and delivers its init result to the app's UI. init passes an
 * InitListener2, which posts to callbackHandler on the main looper, and RelayHandler forwards that
 * message to uiHandler. setUiHandler must be called before the result arrives, or the result is
 * dropped.
 */
package app.meeting.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rongkecloud.sdkbase.RKCloud;

public class RkCloudManager {
    public static final String TAG = "G";

    public static final int MSG_INIT_DONE = 1;

    public static RkCloudManager instance;
    public Handler uiHandler;
    public Handler callbackHandler;

    public RkCloudManager() {
        callbackHandler = new RelayHandler(this, Looper.getMainLooper());
    }

    public static Handler getUiHandler(RkCloudManager manager) {
        return manager.uiHandler;
    }

    public static Handler getCallbackHandler(RkCloudManager manager) {
        return manager.callbackHandler;
    }

    /**
     * Created on first use; later calls return the same instance.
     */
    public static RkCloudManager getInstance() {
        if (instance == null) {
            instance = new RkCloudManager();
        }
        return instance;
    }

    public void setUiHandler(Handler handler) {
        uiHandler = handler;
    }

    public void init(Context context, String appId, String appKey) {
        RKCloud.init(context, appId, appKey, new InitListener2(this));
    }
}
