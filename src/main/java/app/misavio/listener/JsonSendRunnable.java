/*
 * Shows the verify-code screen for the captured JSON and flag on the owner's activity. If that
 * activity is already finishing, it does nothing.
 */
package app.misavio.listener;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class JsonSendRunnable implements Runnable {
    public final ChapterSelectCallback owner;
    public final JSONObject json;
    public final boolean flag;

    public JsonSendRunnable(ChapterSelectCallback owner, JSONObject json, boolean flag) {
        this.owner = owner;
        this.json = json;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (ImageLoader.isFinishing(this.owner.activity)) {
            return;
        }
        VerifyCodeLauncher.showVerifyCode(this.owner.activity, json, flag);
    }
}
