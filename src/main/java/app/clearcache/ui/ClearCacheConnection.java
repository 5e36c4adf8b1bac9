/*
 * Connects the activity to the cache service. On connection it stores the binder, registers the
 * activity's progress and clear listeners on it, and starts a size calculation. On disconnection
 * it unregisters both listeners from the same stored binder.
 */
package app.clearcache.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elnoren.mobile.main.ui.ClearCacheActivity;
import com.elnoren.mobile.settings.ClearCacheService;

public class ClearCacheConnection implements ServiceConnection {

    public final ClearCacheActivity activity;

    public ClearCacheConnection(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ClearCacheActivity.setCacheBinder(activity, (ClearCacheService.CacheBinder) service);
        // Both listeners are registered before startSizeCalculation, so the first results reach
        // the activity.
        ClearCacheActivity.getCacheBinder(activity).setProgressListener(ClearCacheActivity.getProgressListener(activity));
        ClearCacheActivity.getCacheBinder(activity).addListener(ClearCacheActivity.getClearListener(activity));
        ClearCacheActivity.getCacheBinder(activity).startSizeCalculation();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The cast gives the null argument its ProgressListener type.
        ClearCacheActivity.getCacheBinder(activity).setProgressListener((ClearCacheService.ProgressListener) null);
        ClearCacheActivity.getCacheBinder(activity).removeListener(ClearCacheActivity.getClearListener(activity));
    }

}
