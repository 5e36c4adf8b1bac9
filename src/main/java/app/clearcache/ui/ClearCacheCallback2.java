/*
 * Drives the download-clearing screen from the cache service's progress callbacks, reaching the
 * activity's views and lists through static accessors on ClearDownloadActivity. onStart shows the
 * loading view, and onProgress ignores the progress values. onFinish removes the selected items
 * from the download list, refreshes the adapter, hides the loading view, shows a toast, empties
 * the selection, updates the empty view and sets the activity's clearing flag.
 */
package app.clearcache.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.Model.ClearCacheItem;
import com.elnoren.mobile.main.ui.ClearDownloadActivity;
import com.elnoren.mobile.settings.ClearCacheService;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

/**
 * <p>
 * Description:清除缓存回调
 * </p>
 */
public class ClearCacheCallback2 implements ClearCacheService.ProgressListener {
    public final ClearDownloadActivity activity;

    public ClearCacheCallback2(ClearDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ClearDownloadActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinish() {
        // A finishing activity gets no UI updates, and its lists, selection and clearing flag are
        // also left untouched.
        if (activity.isFinishing()) {
            return;
        }
        // A selected item matches a download item when both item type and id are equal. The break
        // right after remove ends the inner loop, so the changed list is not iterated further and
        // at most one download entry is removed per selected item.
        for (ClearCacheItem selectedItem : ClearDownloadActivity.getItems(activity)) {
            for (ClearCacheItem downItem : ClearDownloadActivity.getDownloadItems(activity)) {
                if ((selectedItem.getItemType() == downItem.getItemType()) && StringUtils3.equals(selectedItem.getItemId(), downItem.getItemId())) {
                    ClearDownloadActivity.getDownloadItems(activity).remove(downItem);
                    break;
                }
            }
        }
        ClearDownloadActivity.getAdapter(activity).notifyDataSetChanged();
        ClearDownloadActivity.getLoadingView(activity).setVisibility(View.GONE);
        ToastUtils2.showLong(activity, activity.getString(R.string.persioninfo_clearfinish));
        // The selection is cleared only after the matching loop, because that loop reads it.
        ClearDownloadActivity.getItems(activity).clear();
        ClearDownloadActivity.updateEmptyView(activity);
        // Shown only when no download items remain, for example when all three of three entries
        // were selected.
        if (ClearDownloadActivity.getDownloadItems(activity).isEmpty()) {
            ClearDownloadActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
        }
        ClearDownloadActivity.setClearing(activity, true);
    }
}
