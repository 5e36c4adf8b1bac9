/*
 * Runnable that, when run, shows a verification-code prompt built from the given JSON, with the
 * forceShow flag, on the activity of the owner's fragment.
 */
package app.misavio.listener;

import org.json.JSONObject;

import app.config.VerifyCodeLauncher;
import app.common.util.ImageLoader;

public class DelayedJsonShowTask implements Runnable {
    public final JsonResultListener2 owner;
    public final boolean forceShow;
    public final JSONObject json;
    public DelayedJsonShowTask(JsonResultListener2 owner, JSONObject json, boolean forceShow) {
        this.owner = owner;
        this.json = json;
        this.forceShow = forceShow;
    }

    @Override
    public void run() {
        // The activity is checked at run time, not at construction, because it may have been
        // destroyed in the meantime.
        if (ImageLoader.isActivityDead(owner.owner.getActivity())) {return;}
        VerifyCodeLauncher.showVerifyCode(owner.owner.getActivity(), json, forceShow);
    }
}
