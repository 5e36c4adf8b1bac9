/*
 * Handles the result of sending a publish request. If the activity is not finishing, the loading
 * view is hidden and a toast reports the outcome.
 */
package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.forward.ForwardActivity;
import com.fanzhou.loader.Result;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class ForwardPublishCallback implements ForwardRequestSender.SendResultListener {
    public final ForwardActivity activity;

    public ForwardPublishCallback(ForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {
        // A finishing activity gets no view change and no toast.
        if (activity.isFinishing()) return;
        ForwardActivity.getLoadingView(activity).setVisibility(View.GONE);
        String message = "投稿成功了";
        // Status 1 finishes the activity and keeps the fixed success text. Any other status shows
        // the result's message, or a fixed failure text when that message is empty.
        if (result.getStatus() == 1) {
            activity.finish();
        } else {
            message = result.getMessage();
            if (StringUtils3.isEmpty(message)) {
                message = "投稿失败了";
            }
        }
        ToastUtils2.showMessage(activity, message);
    }

}
