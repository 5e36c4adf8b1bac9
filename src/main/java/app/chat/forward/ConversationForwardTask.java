/*
 * Async task whose post-execute step turns a numeric result into a toast and then closes the
 * forward screen with RESULT_OK.
 */
package app.chat.forward;

import android.app.Activity;

import app.common.task.BaseAsyncTask;

import app.group.listener2.ConversationForwarder;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.forward.ForwardCourseActivity;

public class ConversationForwardTask extends BaseAsyncTask {

    public final ForwardCourseActivity activity;
    public final ConversationInfo info;

    public ConversationForwardTask(ForwardCourseActivity activity, ConversationInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onPostExecute(Object result) {
        // Result 1 also runs ConversationForwarder on the conversation before the success toast.
        // Results 2 and 6 only show messages, and any other value shows nothing.
        if (result.equals(1)) {
            new ConversationForwarder().forward(activity, info);
            ToastUtils2.showMessage(activity, "转发成功");
        } else if (result.equals(2)) {
            ToastUtils2.showMessage(activity, "转发失败");
        } else if (result.equals(6)) {
            ToastUtils2.showMessage(activity, "该班级已禁言");
        }
        // Reached for every result, so the activity finishes with RESULT_OK even after a failure.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
