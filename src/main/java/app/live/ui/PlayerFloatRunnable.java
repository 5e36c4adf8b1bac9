/*
 * Puts the watching float window on screen for the LiveService. It fills in the service's shared
 * layout params, creates the float view and adds it to the window manager. It then starts playback
 * with the service's live params and subtitle. The view is kept in the service's playerView field.
 * Adding an overlay window needs the draw-over-apps permission to be granted.
 */
package app.live.ui;

import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

import com.elnoren.mobile.live.LiveException;
import com.elnoren.mobile.live.LivePlayerFloatView;
import com.elnoren.mobile.live.LiveService;

/**
 * 普通观看模式：创建观看浮层，加到窗口并开始播放
 */
public class PlayerFloatRunnable implements Runnable {
    public final LiveService service;

    public PlayerFloatRunnable(LiveService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // This is the service's own params object, so the values set here stay on it.
        WindowManager.LayoutParams params = service.layoutParams;
        // Android O and later refuse TYPE_PHONE for app overlays, so TYPE_APPLICATION_OVERLAY is
        // used there.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable: keys and the keyboard stay with the window behind, while touches on the
        // float still reach it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        // floatSize is in dp; for example 160 dp at density 2.0 gives 320 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LiveService.floatSize,
                service.getResources().getDisplayMetrics());
        params.width = size;
        // A 16:9 landscape box: a width of 320 px gives 320 * 9 / 16 = 180 px of height, and
        // integer division truncates any fraction.
        params.height = size * 9 / 16;
        service.playerView = new LivePlayerFloatView(service.getApplicationContext());
        service.playerView.setParams(params);
        service.windowManager.addView(service.playerView, params);
        try {
            service.playerView.play(service.liveParams, service.subTitle);
        } catch (LiveException e) {
            // On a play failure the error is only logged; the view stays added and playerView
            // keeps it.
            Log.e("live_tag", Log.getStackTraceString(e));
        }
    }
}
