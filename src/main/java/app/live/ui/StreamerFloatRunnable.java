/*
 * Puts the streaming float window on screen for the LiveService. It fills in the service's shared
 * layout params, adds a new streamer view to the window manager and starts the stream with the
 * service's live params and subtitle. The view lives in the service's streamerView field until a
 * failed start removes it again. Window type, flags and sizing follow the watching float, with
 * width and height swapped.
 */
package app.live.ui;

import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

import com.elnoren.mobile.live.LiveException;
import com.elnoren.mobile.live.LiveService;
import com.elnoren.mobile.live.LiveStreamerFloatView;

/**
 * 指定播主模式：创建播主浮层，加到窗口并开始推流
 */
public class StreamerFloatRunnable implements Runnable {
    public final LiveService service;

    public StreamerFloatRunnable(LiveService service) {
        this.service = service;
    }

    @Override
    public void run() {
        WindowManager.LayoutParams params = service.layoutParams;
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        // Example: 160 dp at density 2.0 gives a size of 320, so the window is 180 px wide and 320
        // px high.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LiveService.floatSize,
                service.getResources().getDisplayMetrics());
        // The camera preview stands upright, so the window is taller than wide.
        params.width = size * 9 / 16;
        params.height = size;
        service.streamerView = new LiveStreamerFloatView(service.getApplicationContext());
        service.streamerView.setParams(params);
        service.windowManager.addView(service.streamerView, params);
        try {
            service.streamerView.startStreamer(service.liveParams, service.subTitle);
        } catch (LiveException e) {
            Log.e("live_tag", Log.getStackTraceString(e));
            // A failed start takes the view back off the screen and clears the field, so no empty
            // float is left and a null streamerView marks that no streamer view is up.
            service.windowManager.removeView(service.streamerView);
            service.streamerView = null;
        }
    }
}
