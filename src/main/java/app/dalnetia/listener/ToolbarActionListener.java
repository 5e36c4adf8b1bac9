/*
 * Handles the batch-edit toolbar actions. The first left action goes back, and the second toggles
 * between selecting every file and selecting none.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.dalnetia.ui.CloudBatchEditActivity;

public class ToolbarActionListener implements CToolbar.OnActionClickListener {

    public final CloudBatchEditActivity activity;

    public ToolbarActionListener(CloudBatchEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View view) {
        // Views are matched by identity, so taps on any other action are ignored.
        if (view == CloudBatchEditActivity.getToolbar(activity).getLeftAction())
            activity.onBackPressed();
        else if (view == CloudBatchEditActivity.getToolbar(activity).getLeftAction2()) {
            // When all files are selected the tap clears the selection. Otherwise the collection
            // is cleared before every file is added, so no file is added twice; for example, 2 of
            // 5 selected becomes exactly 5.
            if (CloudBatchEditActivity.isAllSelected(activity)) {
                CloudBatchEditActivity.getSelectedFiles(activity).clear();
                CloudBatchEditActivity.getAdapter(activity).notifyDataSetChanged();
            } else {
                CloudBatchEditActivity.getSelectedFiles(activity).clear();
                CloudBatchEditActivity.getSelectedFiles(activity).addAll(CloudBatchEditActivity.getAllFiles(activity));
                CloudBatchEditActivity.getAdapter(activity).notifyDataSetChanged();
            }
            CloudBatchEditActivity.updateSelectionState(activity);
        }
    }
}
