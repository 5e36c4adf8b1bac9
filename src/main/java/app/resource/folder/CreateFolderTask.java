/*
 * Sends a create-folder request off the UI thread and returns a ToggleItem. The request carries
 * the parent folder's id, the first execute argument and the folder name read from the activity.
 * The save button is disabled and the progress bar shown before the call, and both are restored
 * when it returns.
 */
package app.resource.folder;

import android.os.AsyncTask;
import android.view.View;

import app.common.config.ApiCallbackHost;
import app.common.config.ToggleItem;
import app.common.util.ToastUtils2;
import com.elnoren.mobile.resource.ui.CreateFolderActivity;

public class CreateFolderTask extends AsyncTask<String, Void, ToggleItem> {
    public final CreateFolderActivity activity;

    public CreateFolderTask(CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public ToggleItem doInBackground(String... params) {
        // Only params[0] is read, so execute must be given at least one string.
        return ApiCallbackHost.createFolderRequest(
                activity,
                CreateFolderActivity.getParentFolder(activity).getCfid(),
                params[0],
                CreateFolderActivity.getFolderName(activity));
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        CreateFolderActivity.getSaveButton(activity).setEnabled(false);
        CreateFolderActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(ToggleItem result) {
        super.onPostExecute(result);
        CreateFolderActivity.getSaveButton(activity).setEnabled(true);
        CreateFolderActivity.getProgressBar(activity).setVisibility(View.GONE);
        // The activity hears the outcome either way: enabled closes the screen, otherwise the
        // label is shown as a toast.
        activity.onFolderAdded(result.enabled, result.label);
        if (result.enabled) {
            activity.finish();
        } else {
            ToastUtils2.showToast(activity, result.label);
        }
    }
}
