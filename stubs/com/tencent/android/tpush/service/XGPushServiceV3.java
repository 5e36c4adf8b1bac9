// Stand-in for Tencent XG push (com.tencent.android.tpush; not served by any registry): XGPushServiceV3.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The push connection service. With no push server reachable it has nothing to keep open. */
public class XGPushServiceV3 extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops at once and returns START_NOT_STICKY, so the system never restarts it.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
