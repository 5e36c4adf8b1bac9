/*
 * Takes an API result for CreateFolderActivity and posts it, with its skip flag, to the activity's
 * Handler as a CreateFolderResultRunnable, so the handling runs on that handler's thread instead
 * of inside the callback.
 */
package app.resource.folder;

import org.json.JSONObject;

import com.elnoren.mobile.resource.ui.CreateFolderActivity;

import app.common.config.ApiCallbackHost;

public class CreateFolderResponseListener implements ApiCallbackHost.AdapterListener {

    public final CreateFolderActivity activity;

    public CreateFolderResponseListener(CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject data, boolean skipVerifyCode) {
        CreateFolderActivity.getHandler(activity).post(new CreateFolderResultRunnable(this, data, skipVerifyCode));
    }
}
