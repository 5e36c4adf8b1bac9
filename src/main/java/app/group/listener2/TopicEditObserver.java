/*
 * LiveData observer for the result of a create or edit topic request. On success it broadcasts a
 * group refresh, shows a toast and closes the activity. On failure it shows an error toast and
 * keeps the activity open so the user can retry.
 */
package app.group.listener2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.group.event.GroupRefreshEvent2;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicEditResult;
import com.elnoren.mobile.group.ui.CreateTopicActivityNew;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

public class TopicEditObserver implements Observer<TData<TopicEditResult>> {
    public final CreateTopicActivityNew activity;

    public TopicEditObserver(CreateTopicActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable TData<TopicEditResult> tData) {
        // Progress hides on success and failure alike.
        CreateTopicActivityNew.setProgressVisibility(this.activity, View.GONE);
        // Only a non-null result whose code is exactly 1 counts as success.
        if (tData != null && tData.getResult() == 1) {
            // The refresh event carries the "all" scope so every listening group screen reloads.
            EventBus.getDefault().post(new GroupRefreshEvent2("all"));
            // Topic mode 3 shows a fixed literal success message; every other mode shows the
            // server's message.
            if (CreateTopicActivityNew.getTopicMode(this.activity) == 3) {
                ToastUtils2.showToast(this.activity, "转发成功");
            } else {
                ToastUtils2.showToast(this.activity, "" + tData.getMsg());
            }
            // finish runs after the toast is queued; the return then skips the failure toast.
            this.activity.finish();
            return;
        }
        // A failed request posts null.
        ToastUtils2.showToast(this.activity, tData == null ? this.activity.getString(R.string.exception_data_get_error)
                : tData.getErrorMsg());
    }
}
