/*
 * Completes the result handling posted by ResultPostListener. When it runs, it reads the
 * fragment's activity through the listener's owner and returns early if ImageLoader.isDestroyed
 * reports that activity as destroyed. Otherwise it passes the JSON and the flag to
 * VerifyCodeLauncher.showVerifyCode.
 */
package app.misavio.listener;

import org.json.JSONObject;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

/**
 * 在主线程处理回调结果
 * 功能：检查Activity是否已销毁，未销毁则交给VerifyCodeLauncher处理
 */
public class ShowResultRunnable implements Runnable {

    public final ResultPostListener fragment;
    public final boolean flag;
    public final JSONObject json;

    public ShowResultRunnable(ResultPostListener listener, JSONObject json, boolean flag) {
        this.fragment = listener;
        this.json = json;
        this.flag = flag;
    }

    @Override
    public void run() {
        // The check runs at execution time rather than at post time, because the activity can be
        // destroyed while the runnable waits in the queue.
        if (ImageLoader.isDestroyed(fragment.owner.getActivity()))
            return;

        VerifyCodeLauncher.showVerifyCode(fragment.owner.getActivity(), json, flag);
    }
}
