package app.course.chapter;

import app.common.util.ActivityUtils;

import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

/**
 * Shows a verification code prompt later, once the activity is still alive.
 */
public class DeferredShowTask implements Runnable {

    private final KnowledgeStatusCallback fragment;
    private final JSONObject object;
    private final boolean flag;

    public DeferredShowTask(KnowledgeStatusCallback fragment, JSONObject object, boolean flag) {
        this.fragment = fragment;
        this.object = object;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (ActivityUtils.isDestroyed(fragment.fragment.getActivity())) return;
        VerifyCodeLauncher.showVerifyCode(fragment.fragment.getActivity(), object, flag);
    }
}
