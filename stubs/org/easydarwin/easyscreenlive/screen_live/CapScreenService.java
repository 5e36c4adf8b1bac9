// Stand-in for EasyScreenLive (org.easydarwin, screen capture to RTSP): CapScreenService (SDK not served by any registry).
package org.easydarwin.easyscreenlive.screen_live;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service that holds the screen capture while pushing. With no encoder here it stops itself. */
public class CapScreenService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
