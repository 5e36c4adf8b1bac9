/*
 * Callback for a friend-validation request started from a FriendRequestClickListener, acting on
 * that listener's ValidateFriendActivity. It shows the loading view before the request, then
 * resets the state to 0, hides the loading view, sets RESULT_OK when the result is 1 or shows a
 * toast otherwise, and finishes the activity.
 */
package app.contacts.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.common.task.TaskCallback;

import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.to.TData;

import app.common.util.ToastUtils2;

public class ValidateFriendResultCallback implements TaskCallback {
    public final FriendRequestClickListener owner;

    public ValidateFriendResultCallback(FriendRequestClickListener handler) {
        owner = handler;
    }

    @Override
    public void onPreExecute() {
        ValidateFriendActivity.getLoadingView(owner.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpdateProgress(Object arg0) {
    }

    @Override
    public void onPostExecute(Object result) {
        ValidateFriendActivity.setState(owner.activity, 0);
        ValidateFriendActivity.getLoadingView(owner.activity).setVisibility(View.GONE);
        // The result must be a non-null TData, since it is cast and read without a check.
        TData data = (TData) result;
        if (data.getResult() == 1) {
            owner.activity.setResult(Activity.RESULT_OK);
        } else {
            String msg = data.getErrorMsg();
            if (TextUtils.isEmpty(msg)) {
                // Used when the server gave no error message.
                msg = "操作失败";
            }
            ToastUtils2.showToast(owner.activity, msg);
        }
        owner.activity.finish();
    }
}
