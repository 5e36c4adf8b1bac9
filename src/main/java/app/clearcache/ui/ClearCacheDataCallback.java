/*
 * Receives cache-size results from the cache service and mirrors them in the activity. A reset
 * shows a clickable loading overlay. A finish hides the overlay, stores the data and writes the
 * formatted system and download sizes into their text views.
 */
package app.clearcache.ui;

import android.view.View;

import com.elnoren.mobile.main.Model.ClearCacheData;
import com.elnoren.mobile.main.ui.ClearCacheActivity;
import com.elnoren.mobile.settings.ClearCacheService;

import app.attachment.media.FileSizeFormatter;

public class ClearCacheDataCallback implements ClearCacheService.ClearListener {

    public final ClearCacheActivity activity;

    public ClearCacheDataCallback(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onFinish(ClearCacheData data) {
        ClearCacheActivity.getLoadingView(activity).setClickable(false);
        ClearCacheActivity.getLoadingView(activity).setVisibility(View.GONE);
        // A null result still hides the overlay but leaves the stored data and the size labels
        // unchanged.
        if (data == null)
            return;
        ClearCacheActivity.setCacheData(activity, data);
        // The empty-string prefix turns the formatter's result into a String for setText.
        ClearCacheActivity.getSystemSizeView(activity).setText("" + FileSizeFormatter.format(data.getSystemSize()));
        ClearCacheActivity.getDownloadSizeView(activity).setText("" + FileSizeFormatter.format(data.getDownloadSize()));
    }

    @Override
    public void onReset() {
        ClearCacheActivity.getLoadingView(activity).setClickable(true);
        ClearCacheActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

}
