/*
 * Result callback for a join-group request started from the middle activity. Only success and
 * error act: success clears the group's check flag and tells the activity, and error shows a
 * toast. Every other callback is a no-op.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.JoinGroupMiddleActivity;
import com.fanzhou.to.TData;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.reply.GroupApplyRequester2;

public class JoinGroupCallback implements GroupApplyRequester2.ApplyResultCallback {
    public final JoinGroupMiddleActivity activity;

    public JoinGroupCallback(JoinGroupMiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onResponse(TData<String> result) {
    }

    @Override
    public void onSuccess(Group group, String message) {
        // The check flag is cleared on the returned group before the activity's success handling
        // runs.
        group.setCheck(0);
        JoinGroupMiddleActivity.onJoinSuccess(activity);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String errorMsg) {
        // A blank or null error message is replaced with a fixed fallback text, so the toast is
        // never empty.
        if (StringUtils3.isBlank(errorMsg)) {
            errorMsg = ("请求发送失败");
        }
        ToastUtils2.show(JoinGroupMiddleActivity.getContext(activity), errorMsg);
    }
}
