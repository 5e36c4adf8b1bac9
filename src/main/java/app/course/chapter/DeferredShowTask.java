/*
 * Shows the verification-code screen for the fragment held by a KnowledgeStatusCallback, using the
 * stored JSON object and flag. The task may run after the screen it came from is gone, so it
 * returns early when that fragment's activity is already destroyed.
 */
package app.course.chapter;

import app.common.util.ActivityUtils;

import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class DeferredShowTask implements Runnable {

    private final KnowledgeStatusCallback callback;
    private final JSONObject object;
    private final boolean flag;

    public DeferredShowTask(KnowledgeStatusCallback callback, JSONObject object, boolean flag) {
        this.callback = callback;
        this.object = object;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (ActivityUtils.isDestroyed(callback.fragment.getActivity())) return;
        VerifyCodeLauncher.showVerifyCode(callback.fragment.getActivity(), object, flag);
    }
}
