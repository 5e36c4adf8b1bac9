/*
 * Task callback for the group forward editor that acts only on completion and ignores start and
 * progress events.
 */
package app.chat.forward;

import app.common.task.TaskCallback;

import com.elnoren.mobile.forward.ForwardToGroupEditorActivity;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

import app.common.util.ToastUtils2;
import app.chat.event.ForwardCompleteEvent;

public class GroupForwardTaskCallback implements TaskCallback {

    public final ForwardToGroupEditorActivity activity;

    public GroupForwardTaskCallback(ForwardToGroupEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        // Do nothing
    }

    @Override
    public void onUpdateProgress(Object value) {
        // Do nothing
    }

    @Override
    public void onPostExecute(Object value) {
        activity.dismissProgress();
        // The value must be a TData. Result 1 shows success, posts a ForwardCompleteEvent on the
        // default EventBus and closes the editor. Any other result shows failure and leaves the
        // editor open.
        TData data = (TData) value;
        if (data.getResult() == 1) {
            ToastUtils2.showMessage(activity, "转发成功");
            EventBus.getDefault().post(new ForwardCompleteEvent());
            activity.finish();
        } else {
            ToastUtils2.showMessage(activity, "转发失败");
        }
    }
}
