/*
 * Finishes a join-chat request by hiding the loading view and then either entering the chat or
 * showing the returned error.
 */
package app.chat.group2;

import android.view.View;

import app.common.task.BaseAsyncTask;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.chat.ui.JoinChatMiddleActivity;
import com.fanzhou.to.TData;

public class JoinChatPostTask extends BaseAsyncTask {

    public final JoinChatMiddleActivity activity;

    public JoinChatPostTask(JoinChatMiddleActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPostExecute(Object object) {
        // Returns without touching any views when the activity reference is gone or finishing,
        // since the background work can complete after the screen closes.
        if (JoinChatMiddleActivity.getActivityRef(activity) == null || JoinChatMiddleActivity.getActivityRef(activity).isFinishing()) {
            return;
        }
        JoinChatMiddleActivity.getLoadingView(activity).setVisibility(View.GONE);

        TData result = (TData) object;
        // Result 1 enters the chat; any other value shows the result's error message as a toast.
        if (result.getResult() == 1) {
            JoinChatMiddleActivity.enterChat(activity);
        } else {
            String message = result.getErrorMsg();
            ToastUtils2.showToast(JoinChatMiddleActivity.getActivityRef(activity), message);
        }
    }

}
