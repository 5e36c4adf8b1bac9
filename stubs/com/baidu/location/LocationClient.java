// Stand-in for the Baidu location SDK (BaiduLBS): LocationClient (SDK not served by any registry).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Locates the device through the Baidu location service. The service is not reachable here, so
 * every request is answered (on the main thread) with a fix of type TypeServerError.
 */
public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Answers 1 when stopped and 0 otherwise, even with no listener; Baidu's client also answers 2
     * for no listener and 6 for requests too close together.
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation failed = new BDLocation();
                failed.setLocType(BDLocation.TypeServerError);
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(failed);
                }
            }
        });
        return 0;
    }
}
