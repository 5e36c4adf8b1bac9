/*
 * Runs on the manager's handler to create the floating share view, attach it as an overlay window
 * and start pushing. It acts only while the manager holds no view, so a repeated attach while one
 * is shown does nothing. It fills the manager's shared layout params, gives that same object to
 * the view, adds the view, then starts the delayed push.
 */
package app.screenshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.elnoren.mobile.intelligentclassroom.PushParams;

import app.common.util.DisplayUtils;

public class AttachFloatViewTask implements Runnable {
    public final FloatWindowManager manager;
    public final PushParams pushParams;
    public final Context applicationContext;
    public final Intent intent;
    public final int resultCode;

    public AttachFloatViewTask(FloatWindowManager manager, PushParams pushParams, Context applicationContext, Intent intent, int resultCode) {
        this.manager = manager;
        this.pushParams = pushParams;
        this.applicationContext = applicationContext;
        this.intent = intent;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (manager.floatView == null) {
            manager.pushParams = pushParams;
            manager.floatView = new FloatingShareView(applicationContext);
            // Overlay window type from Android 8.0 on; older releases use TYPE_PHONE instead.
            manager.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            //Android 8.0以下兼容
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                manager.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            manager.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            manager.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Not focusable and not touch-modal, so key input and touches outside the view reach
            // the windows behind it.
            manager.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            manager.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            manager.layoutParams.format = PixelFormat.RGBA_8888;
            // With left-top gravity x and y count from the top-left corner: on a 1080x1920 screen
            // where 68 dp gives 204 pixels, x is 876 and y is 960.
            manager.layoutParams.x = DisplayUtils.getScreenWidth(applicationContext) - DisplayUtils.dp2px(applicationContext, 68.0F);
            manager.layoutParams.y = DisplayUtils.getScreenHeight(applicationContext) / 2;

            manager.floatView.setWindowParams(manager.layoutParams);
            manager.windowManager.addView(manager.floatView, manager.layoutParams);
            manager.floatView.startPushDelayed(intent, resultCode, pushParams);
        }
    }
}
