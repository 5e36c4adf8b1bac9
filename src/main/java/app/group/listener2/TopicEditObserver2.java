/*
 * Observer for the topic-edit result that hides the activity's progress indicator first. On
 * success it broadcasts refresh events, shows the server message and closes the screen; otherwise
 * it shows an error message and leaves the screen open.
 */
package app.group.listener2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.group.event.GroupRefreshEvent2;
import app.group.reply.event.RefreshTopicsEvent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicEditResult;
import com.elnoren.mobile.group.ui.CreateTopicActivityNew;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

public class TopicEditObserver2 implements Observer<TData<TopicEditResult>> {

				public final CreateTopicActivityNew activity;

				public TopicEditObserver2(CreateTopicActivityNew activity) {
                this.activity = activity;
				}

				@Override
				public void onChanged(@Nullable TData<TopicEditResult> tempData) {
                // Hidden before the branch so that it clears on both success and failure.
                CreateTopicActivityNew.setProgressState(activity, View.GONE);
                // Only a non-null result whose code is exactly 1 counts as success; any other code
                // goes to the error branch.
                if (tempData != null && tempData.getResult() == 1) {
                    // Both refresh events go out before finish, the group refresh with the "all"
                    // argument.
                    EventBus.getDefault().post(new RefreshTopicsEvent());
                    EventBus.getDefault().post(new GroupRefreshEvent2("all"));
                    ToastUtils2.show(activity, tempData.getMsg() + "");
                    activity.finish();
                } else {
                    // A failed request posts null.
                    ToastUtils2.show(activity, tempData == null ? activity.getString(R.string.exception_data_get_error)
                            : tempData.getErrorMsg());
                }
				}

}
