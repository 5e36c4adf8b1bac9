// Stand-in for EasyScreenLive (org.easydarwin, screen capture to RTSP): LiveRtspConfig (SDK not served by any registry).
package org.easydarwin.easyscreenlive.screen_live;

import android.content.Context;
import android.content.Intent;

/** What to push: the screen-capture permission result, the device kind and whether with audio. */
public class LiveRtspConfig {

    public int pushdev;
    public Intent capScreenIntent;
    public int capScreenCode;
    public int enableAudio;
    public Context context;

    public void initLiveRtspConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
