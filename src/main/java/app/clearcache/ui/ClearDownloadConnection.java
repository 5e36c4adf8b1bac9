/*
 * Connects the download-clearing activity to ClearCacheService. Once the service is bound, the
 * binder is stored in the activity, and the activity's clear listener and progress listener are
 * attached to it. On disconnect, the clear listener is detached from that stored binder.
 */
package app.clearcache.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elnoren.mobile.main.ui.ClearDownloadActivity;
import com.elnoren.mobile.settings.ClearCacheService;

public class ClearDownloadConnection implements ServiceConnection {
    public final ClearDownloadActivity activity;

    public ClearDownloadConnection(ClearDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast requires iBinder to be a ClearCacheService.CacheBinder; any other binder throws
        // ClassCastException here.
        ClearDownloadActivity.setBinder(activity, (ClearCacheService.CacheBinder) iBinder);
        ClearDownloadActivity.getBinder(activity).addListener(ClearDownloadActivity.getClearListener(activity));
        ClearDownloadActivity.getBinder(activity).setProgressListener(ClearDownloadActivity.getProgressListener(activity));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        ClearDownloadActivity.getBinder(activity).removeListener(ClearDownloadActivity.getClearListener(activity));
    }
}
