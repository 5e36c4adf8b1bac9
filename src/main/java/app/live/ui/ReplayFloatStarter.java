/*
 * Creates and shows the replay floating window for a LiveService, at most once. It sizes the
 * window from the player manager's buffer percent and reload count and then starts playback in it.
 * The replay view and layout params are read and written through LiveService's static accessors,
 * so later code sees the same shared objects.
 */
package app.live.ui;

import android.os.Build;
import android.util.Log;
import android.view.WindowManager.LayoutParams;

import app.common.util.DisplayUtils;

import com.elnoren.mobile.live.LiveException;
import com.elnoren.mobile.live.LiveReplayFloatView;
import com.elnoren.mobile.live.LiveService;

public class ReplayFloatStarter implements Runnable
{
    public final LiveService service;


    public ReplayFloatStarter(LiveService service)
    {
        this.service = service;
    }


    @Override
    public void run()
    {
        // Returns early when a replay view already exists, so running this again adds no second
        // window.
        LiveReplayFloatView previous= LiveService.getReplayView(service);
        if (previous != null) {
            return;
        }
        LiveService.setReplayView(service, new LiveReplayFloatView(service.getBaseContext()));
        // TYPE_APPLICATION_OVERLAY is set first. On releases before O, where that type does not
        // exist, it is replaced with TYPE_PHONE.
        LiveService.getLayoutParams(service).type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            LiveService.getLayoutParams(service).type = LayoutParams.TYPE_PHONE;
        }
        // The rate defaults to 0.6. It becomes buffer percent divided by reload count only when
        // both are positive, which also avoids dividing by zero. The float cast makes it a
        // fractional division.
        float rate = 0.6F;
        if (LiveMediaPlayerManager.getInstance().getBufferPercent() > 0
                && LiveMediaPlayerManager.getInstance().getReloadCount() > 0) {
            rate = (float) LiveMediaPlayerManager.getInstance()
                    .getBufferPercent() / LiveMediaPlayerManager.getInstance().getReloadCount();
        }
        float size = DisplayUtils.dpToPx(service.getApplicationContext(), 115F);
        // The 115 dp size fixes the shorter side. With a size of 300 px, a rate of 2 gives 600 by
        // 300, and a rate of 0.6 gives 300 by 500.
        if (rate > 1.0F) {
            LiveService.getLayoutParams(service).width = (int) (rate * size);
            LiveService.getLayoutParams(service).height = (int) size;
        } else {
            LiveService.getLayoutParams(service).width = (int) size;
            LiveService.getLayoutParams(service).height = (int) (size / rate);
        }
        LiveService.getLayoutParams(service).flags = 40;
        LiveService.getLayoutParams(service).gravity = 53;
        LiveService.getLayoutParams(service).windowAnimations = android.R.style.Animation_Translucent;
        // The view and the window manager receive the same params object.
        LiveService.getReplayView(service).setParams(LiveService.getLayoutParams(service));
        LiveService.getWindowManager(service).addView(LiveService.getReplayView(service), LiveService.getLayoutParams(service));
        // If start fails, the exception is only logged and the window stays added.
        try {
            LiveService.getReplayView(service).start(LiveService.getLiveParams(service), LiveService.getSubTitle(service));
        } catch (LiveException le) {
            Log.e("live_tag", Log.getStackTraceString(le));
        }
    }
}
