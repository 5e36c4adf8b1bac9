/*
 * Final step of forwardAttachmentsToConversation. After ChatSendManager finishes sending, it shows
 * a toast for the result code, opens the target conversation on success, and closes the activity.
 */
package app.bridge;

import android.app.Activity;

import app.group.listener2.ConversationForwarder;
import app.common.util.ToastUtils2;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.chat.ConversationInfo;

public class ForwardResultTask extends BaseAsyncTask {

    public final ForwardServiceImpl owner;
    public final Activity activity;
    public final ConversationInfo conversationInfo;

    public ForwardResultTask(ForwardServiceImpl forwardServiceImpl, Activity activity, 
                             ConversationInfo conversationInfo) {
        super();
        this.owner = forwardServiceImpl;
        this.activity = activity;
        this.conversationInfo = conversationInfo;
    }

    @Override
    public void onPostExecute(Object result) {
        // A result of 1 opens the conversation and then shows the success toast. A result of 2
        // shows the failure toast and 6 the class-muted toast. Any other value shows nothing, but
        // the activity still closes.
        if (result.equals(1)){
            ConversationForwarder forwarder = new ConversationForwarder();
            forwarder.forwardTo(this.activity, this.conversationInfo);
            ToastUtils2.show(this.activity, "转发成功");
        }else if (result.equals(2)){
            ToastUtils2.show(this.activity, "转发失败");
        }else if (result.equals(6)){
            ToastUtils2.show(this.activity, "该班级已禁言");
        }
        // Finishes with RESULT_OK whatever the result, so the caller cannot tell success from
        // failure by the result code.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
