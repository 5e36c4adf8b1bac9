// Stand-in for EasyScreenLive (org.easydarwin, screen capture to RTSP): EasyScreenLiveAPI (SDK not served by any registry).
package org.easydarwin.easyscreenlive.screen_live;

import android.view.SurfaceView;

/**
 * Starts and stops pushing the screen. The RTSP encoder is the vendor's native code, not present
 * here: a push never starts.
 */
public class EasyScreenLiveAPI {

    private static LiveRtspConfig config;
    private static boolean pushing;

    public static void startPush(LiveRtspConfig liveRtspConfig, SurfaceView preview) {
        config = liveRtspConfig;
        pushing = false;
    }

    public static void stopPush() {
        pushing = false;
        config = null;
    }

    public static boolean isPushing() {
        return pushing;
    }
}
