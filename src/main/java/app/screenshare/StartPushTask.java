/*
 * Builds a push configuration from the given intent, result code and the view's push params, then
 * starts pushing with the view's surface view as the target.
 */
package app.screenshare;

import android.content.Intent;

import org.easydarwin.easyscreenlive.screen_live.EasyScreenLiveAPI;
import org.easydarwin.easyscreenlive.screen_live.LiveRtspConfig;

public class StartPushTask implements Runnable {
    public final FloatingShareView view;
    public final Intent intent;
    public final int resultCode;

    public StartPushTask(FloatingShareView view, Intent intent, int resultCode) {
        this.view = view;
        this.intent = intent;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        LiveRtspConfig liveRtspConfig = new LiveRtspConfig();

        // Fixed device setting passed through unchanged.
        liveRtspConfig.pushdev = 1;
        liveRtspConfig.capScreenIntent = intent;
        liveRtspConfig.capScreenCode = resultCode;

        // Audio on or off comes from the view's push params, which must be set before this runs.
        liveRtspConfig.enableAudio = FloatingShareView.getPushParams(view).getAudioType();

        liveRtspConfig.initLiveRtspConfig(view.getContext());

        EasyScreenLiveAPI.startPush(liveRtspConfig, FloatingShareView.getSurfaceView(view));
    }
}
