/*
 * Shows a verification-code prompt built from a JSON reply in the search callback owner's context,
 * unless that activity is already destroyed.
 */
package app.course.chapter;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class JsonResultRunnable implements Runnable {

    public final SearchResultCallback owner;
    public final JSONObject json;
    public final boolean showResult;

    public JsonResultRunnable(SearchResultCallback owner, JSONObject json, boolean showResult) {
        this.owner = owner;
        this.json = json;
        this.showResult = showResult;
    }

    /**
     * The destroyed check happens when run, not when posted, since the activity can finish in
     * between.
     */
    @Override
    public void run() {
        // skip when the context is no longer usable
        if (ImageLoader.isActivityDestroyed(owner.owner.getContext())) {
            return;
        }
        VerifyCodeLauncher.showVerifyCode(owner.owner.getContext(), json, showResult);
    }
}
