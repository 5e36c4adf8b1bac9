/*
 * Reflects ClearCacheService clearing progress in ClearDownloadActivity. onReset shows the
 * activity's progress view, and onFinish hides it and hands the deleted-cache data to
 * showClearResult.
 */
package app.clearcache.ui;

import android.view.View;

import com.elnoren.mobile.main.Model.ClearCacheData;
import com.elnoren.mobile.main.ui.ClearDownloadActivity;
import com.elnoren.mobile.settings.ClearCacheService;

/**
 * 清除回调
 */
public class ClearDownloadCallback implements ClearCacheService.ClearListener {
    public final ClearDownloadActivity activity;

    public ClearDownloadCallback(ClearDownloadActivity activity) {
        this.activity = activity;
    }

    /**
     * Start gives no feedback here; the progress view appears only through onReset.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onFinish(final ClearCacheData deleteCacheData) {

        ClearDownloadActivity.getProgressView(activity).setVisibility(View.GONE);
        ClearDownloadActivity.showClearResult(activity, deleteCacheData);
    }

    @Override
    public void onReset() {
        ClearDownloadActivity.getProgressView(activity).setVisibility(View.VISIBLE);
    }
}
