/*
 * Reacts to events from the cache-clearing service by updating the activity's loading overlay and
 * checkboxes. When clearing starts, the overlay shows a centred cleaning message with its spinner
 * hidden. When it finishes, both checkboxes are reset, the cache sizes are refreshed, the overlay
 * is hidden and a completion toast appears. Progress updates are ignored.
 */
package app.clearcache.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.ui.ClearCacheActivity;
import com.elnoren.mobile.settings.ClearCacheService;

import app.common.util.ToastUtils2;

public class ClearCacheCallback implements ClearCacheService.ProgressListener {

    public final ClearCacheActivity activity;

    public ClearCacheCallback(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        TextView tvLoading = (TextView) ClearCacheActivity.getLoadingView(activity).findViewById(R.id.tvLoading);
        tvLoading.setGravity(Gravity.CENTER);
        tvLoading.setText(R.string.personcenter_clean);
        // The progress bar is hidden so only the text shows, and the overlay is made visible last,
        // after its content is set.
        ClearCacheActivity.getLoadingView(activity).findViewById(R.id.pbLoading).setVisibility(View.GONE);
        ClearCacheActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int progress) {
        // do nothing
    }

    @Override
    public void onFinish() {
        // When the host activity is already finishing, all UI work is skipped, so no views or
        // toasts are touched during teardown.
        if (ClearCacheActivity.getHostActivity(activity).isFinishing()) {
            return;
        }
        // The listeners are detached first so the setChecked(false) calls below do not fire the
        // activity's change listener, and they are reattached afterwards.
        ClearCacheActivity.getSystemCheckBox(activity).setOnCheckedChangeListener(null);
        ClearCacheActivity.getDownloadCheckBox(activity).setOnCheckedChangeListener(null);

        ClearCacheActivity.getSystemCheckBox(activity).setChecked(false);
        ClearCacheActivity.getDownloadCheckBox(activity).setChecked(false);

        ClearCacheActivity.getSystemCheckBox(activity).setOnCheckedChangeListener(ClearCacheActivity.getCheckedChangeListener(activity));
        ClearCacheActivity.getDownloadCheckBox(activity).setOnCheckedChangeListener(ClearCacheActivity.getCheckedChangeListener(activity));

        // Cache sizes are refreshed before the overlay is hidden and the toast is shown.
        ClearCacheActivity.refreshCacheInfo(activity);
        ClearCacheActivity.getLoadingView(activity).setVisibility(View.GONE);
        ToastUtils2.showToast(activity, activity.getString(R.string.persioninfo_clearfinish));
    }

}
