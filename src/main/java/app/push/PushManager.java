/*
 * Process-wide singleton that wraps push registration and fans incoming push events out to one
 * PushListener. register calls XGPushManager.registerPush and starts XGPushServiceV3, and
 * unregister calls unregisterPush. Each dispatch method forwards to the current listener and does
 * nothing when none is set.
 */
package app.push;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushServiceV3;

public class PushManager {

    /**
     * The single receiver of dispatched events. Setting a new one replaces the old one, and
     * setting null silences dispatch.
     */
    public PushListener listener;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void unregister(Context context) {
        XGPushManager.unregisterPush(context);
    }

    public void register(Context context) {
        XGPushManager.registerPush(context);
        // The service intent is built with the application context, while the service start is
        // issued from the given context.
        Intent service = new Intent(context.getApplicationContext(), XGPushServiceV3.class);
        context.startService(service);
    }

    public void dispatchNotify(Context context, String message) {
        if (null != listener) {
            listener.onNotify(context, message);
        }
    }

    public PushListener getListener() {
        return listener;
    }

    public void dispatchCancel(Context context, String message) {
        if (null != listener) {
            listener.onCancel(context, message);
        }
    }

    public void dispatchBadge(Context context, int badge) {
        if (null != listener) {
            listener.onBadgeChanged(context, badge);
        }
    }

    public void dispatchNotifyDetailed(Context context, String title, String content, String message) {
        if (null != listener) {
            listener.onNotifyDetailed(context, title, content, message);
        }
    }

    public void setListener(PushListener listener) {
        this.listener = listener;
    }
}
