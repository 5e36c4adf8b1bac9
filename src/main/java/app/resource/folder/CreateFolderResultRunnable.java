/*
 * Handles one posted API result for the activity held by CreateFolderResponseListener by passing
 * the JSON and flag to VerifyCodeLauncher.showVerifyCode.
 */
package app.resource.folder;

import org.json.JSONObject;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

public class CreateFolderResultRunnable implements Runnable {

    public final CreateFolderResponseListener owner;
    public final JSONObject result;
    public final boolean flag;

    public CreateFolderResultRunnable(CreateFolderResponseListener owner, JSONObject result, boolean flag) {
        this.owner = owner;
        this.result = result;
        this.flag = flag;
    }

    @Override
    public void run() {
        // The activity can be destroyed between posting and running, and in that case the result
        // is dropped.
        if (ImageLoader.isActivityDestroyed(owner.activity)) {
            return;
        }
        VerifyCodeLauncher.showVerifyCode(owner.activity, result, flag);
    }
}
