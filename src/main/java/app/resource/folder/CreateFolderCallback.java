/*
 * Finishes a folder-creation request on the UI thread. onPreExecute disables the save button and
 * shows the progress bar, and onPostExecute restores both before reading a one-entry SparseArray
 * whose key decides the outcome. Key 1 stores the result, notifies the activity, refreshes every
 * cached resource and closes the screen; any other key shows its message as a toast.
 */
package app.resource.folder;

import android.util.SparseArray;
import android.view.View;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;
import com.elnoren.mobile.resource.ui.CreateFolderActivity;

import app.common.task.BaseAsyncTask;

public class CreateFolderCallback extends BaseAsyncTask {
    public final CreateFolderActivity activity;
    public final String folderName;

    public CreateFolderCallback(CreateFolderActivity activity, String name) {
        this.activity = activity;
        folderName = name;
    }

    @Override
    public void onPostExecute(Object data) {
        // Once the activity is finishing, no view is touched, so a closing screen is left alone.
        if (activity.isFinishing()) {
            return;
        }
        CreateFolderActivity.getSaveButton(activity).setEnabled(true);
        CreateFolderActivity.getProgressBar(activity).setVisibility(View.GONE);
        // A null result re-enables the button and hides the spinner but shows nothing else.
        if (data != null) {
            @SuppressWarnings("unchecked")
            SparseArray<String> result = (SparseArray<String>) data;
            // Only the first entry is read: {1: "ok"} takes the success path, while {0: "name
            // taken"} shows "name taken" as a toast.
            int key = result.keyAt(0);
            String msg = result.get(key);
            if (key == 1) {
                CreateFolderActivity.saveFolderResult(activity, msg, folderName);
                activity.onFolderCreated();
                ResourceCache.getInstance().refreshAll(activity.getApplicationContext());
                activity.finish();
            } else {
                ToastUtils2.showToast(activity, msg);
            }
        }
    }

    @Override
    public void onPreExecute() {
        CreateFolderActivity.getSaveButton(activity).setEnabled(false);
        CreateFolderActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
    }
}
