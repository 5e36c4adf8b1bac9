package app.jsbridge.handler;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * 屏幕锁定JS执行器
 */
@TargetNames(name = "CLIENT_SCREEN_LOCK")
public class ScreenLockExecutor extends BaseHandler {
    public int forbiddenFlag = 0;
    public PowerManager.WakeLock wakeLock;
    public String tag = "ScreenLockJsExecutor";

    public ScreenLockExecutor(Activity activity, WebClient webView) {
        super(activity, webView);
    }

    private void applyScreenLock(String data) {
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(data);
            // The flag is kept because onHide reacquires the lock from it later.
            forbiddenFlag = json.optInt("forbiddenFlag", 0);
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            // A new wake lock is created on every call; only flag 1 acquires it, so flag 0 leaves
            // the screen free to sleep.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "elnoren:" + tag);
            if (forbiddenFlag == 1 && wakeLock != null) {
                wakeLock.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String data) {
        applyScreenLock(data);
    }

    @Override
    public void onShow() {
        // The fragment calls onShow from onPause: releasing while the page is away lets the screen
        // sleep normally; isHeld guards against releasing an unheld lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        // The fragment calls onHide from onResume, so the lock follows the last flag the page sent.
        if (forbiddenFlag == 1 && wakeLock != null) {
            wakeLock.acquire();
        }
    }
}
