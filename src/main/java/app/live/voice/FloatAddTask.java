/*
 * Runs on VoiceFloatManager's handler to add the floating voice ball as an overlay window. It
 * registers the manager's activity listener. Only when no ball exists does it create one,
 * configure the shared layout params, add the window, start the ball with the given params and
 * wait for the stream to start.
 */
package app.live.voice;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import app.common.util.DisplayUtils;
import app.activity.ActivityTracker;

import com.elnoren.mobile.live.voicelive.VoiceParams;

/**
 * Class: FloatAddTask
 * Package: app.mobile.main.live.voice
 */
public class FloatAddTask implements Runnable {

    final VoiceFloatManager owner;
    private final VoiceParams params;

    public FloatAddTask(VoiceFloatManager owner, VoiceParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        // The listener is added on every run, even when a ball already exists.
        ActivityTracker.getInstance().addListener(owner.callback);
        if (owner.floatView == null) {
            //ui add
            owner.floatView = new VoiceRecordingBall(owner.appContext);
            // TYPE_APPLICATION_OVERLAY is used from Android O onward, and TYPE_PHONE on earlier
            // versions.
            owner.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                owner.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // Zero size keeps the ball invisible until PlayStartCallback calls showFloat once the
            // stream has started.
            owner.layoutParams.width = 0;
            owner.layoutParams.height = 0;
            owner.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            owner.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            owner.layoutParams.format = PixelFormat.RGBA_8888;
            // If 68 dp converts to 204 px, a 1080 px wide screen gives x = 876, and a 1920 px tall
            // one gives y = 960.
            owner.layoutParams.x = DisplayUtils.getScreenWidth(owner.appContext) - DisplayUtils.dp2px(owner.appContext, 68f);
            owner.layoutParams.y = DisplayUtils.getScreenHeight(owner.appContext) / 2;
            owner.floatView.setLayoutParams(owner.layoutParams);
            owner.windowManager.addView(owner.floatView, owner.layoutParams);
            owner.floatView.start(params);
            owner.floatView.setStartListener(new PlayStartCallback(this));
        }

    }


}
