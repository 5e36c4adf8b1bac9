/*
 * Callback for a friend-validation request made by ValidateFriendActivity. It shows the loading
 * view before the request and hides it afterwards. It resets the activity's state to 0, sets
 * RESULT_OK when the result is 1 and otherwise shows a toast, then finishes the activity either
 * way.
 */
package app.contacts.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.common.task.TaskCallback;

import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.to.TDataList;

import app.common.util.ToastUtils2;

public class ValidateFriendCallback implements TaskCallback {
    public final ValidateFriendActivity activity;

    public ValidateFriendCallback(ValidateFriendActivity act) {
        activity = act;
    }

    @Override
    public void onPreExecute() {
        ValidateFriendActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpdateProgress(Object arg0) {
    }

    @Override
    public void onPostExecute(Object result) {
        ValidateFriendActivity.setState(activity, 0);
        ValidateFriendActivity.getLoadingView(activity).setVisibility(View.GONE);
        // The result must be a non-null TDataList, since it is cast and read without a check.
        TDataList tdata = (TDataList) result;
        if (tdata.getResult() == 1) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            String msg = tdata.getErrorMsg();
            if (TextUtils.isEmpty(msg)) {
                // Used when the server gave no error message.
                msg = "操作失败";
            }
            ToastUtils2.showToast(activity, msg);
        }
        activity.finish();
    }
}
