/*
 * Links an activity to the capture service: on connect it stores the binder and starts capture for
 * that activity, and on disconnect it asks that binder to stop the service.
 */
package projector.client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ProjectorServiceConnection implements ServiceConnection {
    public Activity activity;
    public ScreenCaptureBinder binder;

    public ProjectorServiceConnection(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Any binder that is not a ScreenCaptureBinder throws ClassCastException here.
        binder = (ScreenCaptureBinder) service;
        binder.startCapture(activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder.stopService();
    }
}
