/*
 * Bound service whose binder is a ScreenCaptureBinder built from the Bundle extra "args" in the
 * binding Intent. onCreate registers the service's class name with AppApplication. onUnbind stops
 * the binder made in onBind.
 */
package com.elnoren.mobile.projector;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import projector.client.ScreenCaptureBinder;

import com.elnoren.mobile.AppApplication;

public class ProjectorService extends Service {
    public ScreenCaptureBinder binder;

    public ProjectorService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((AppApplication) getApplication()).registerService(ProjectorService.class.getName());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The binder is created from whatever arguments arrive with the bind Intent. The extra
        // must be put under the key "args".
        Bundle args = intent.getBundleExtra("args");
        binder = new ScreenCaptureBinder(args);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Relies on onBind having run first to assign binder.
        binder.stopService();
        return super.onUnbind(intent);
    }
}
