/*
 * Bridges the file list adapter's selection queries to the batch edit activity. The adapter asks
 * whether a file is selected, and each check change adds or removes the file from the activity's
 * selected-files collection before the activity refreshes its selection state.
 */
package app.dalnetia.listener;

import app.dalnetia.DalneTiaFileAdapter;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudBatchEditActivity;

public class BatchSelectionCallback implements DalneTiaFileAdapter.FileSelectListener {

    public final CloudBatchEditActivity activity;

    public BatchSelectionCallback(CloudBatchEditActivity cloudBatchEditActivity) {
        activity = cloudBatchEditActivity;
    }

    @Override
    public boolean isSelected(DalneTiaFile1 dalneTiaFile1) {
        // Membership relies on DalneTiaFile1 equality as defined by that class.
        return CloudBatchEditActivity.getSelectedFiles(activity).contains(dalneTiaFile1);
    }

    @Override
    public void onSelectionChanged(boolean checked, DalneTiaFile1 dalneTiaFile1) {
        if (checked) {
            CloudBatchEditActivity.getSelectedFiles(activity).add(dalneTiaFile1);
        } else {
            CloudBatchEditActivity.getSelectedFiles(activity).remove(dalneTiaFile1);
        }
        // Runs after the add or remove, so the refreshed state already reflects the new
        // membership.
        CloudBatchEditActivity.updateSelectionState(activity);
    }
}
