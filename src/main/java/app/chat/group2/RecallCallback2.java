package app.chat.group2;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.EMCallBack;

import app.common.util.ToastUtils2;

/**
 * The answer to taking back a message of ChattingActivity: once it went through the rows are read
 * again on the main thread (PresenterRefreshRunnable); a failure is told with a toast.
 */
public class RecallCallback2 implements EMCallBack {
    public final ChattingActivity activity;

    public RecallCallback2(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.handler.post(new PresenterRefreshRunnable(this));
    }

    @Override
    public void onError(int code, String error) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils2.showToast(activity, "撤回失败");
            }
        });
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
