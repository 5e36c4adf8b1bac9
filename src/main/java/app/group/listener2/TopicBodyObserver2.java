/*
 * Observer for the topic body request. A result of 1 applies the rich-text flag and shows the
 * body; anything else shows an error and closes the activity.
 */
package app.group.listener2;

import android.support.annotation.Nullable;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.fanzhou.to.TData;

import app.common.util.ToastUtils2;

public
class TopicBodyObserver2 implements android.arch.lifecycle.Observer<TData<TopicBody>> {

    public final TopicBodyActivity activity;

    public TopicBodyObserver2(TopicBodyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable TData<TopicBody> response) {
        // A failed request posts null: it is shown as a failure.
        if (response != null && response.getResult() == 1) {
            // Without data, the rich-text mode is left unchanged but the body is still shown.
            if (response.getData() != null) {
                TopicBodyActivity.setRtfMode(activity, response.getData().getIsRtf());
            }
            TopicBodyActivity.showBody(activity);
        } else {
            // A null response shows the generic data-error string; otherwise the server's error
            // message is used.
            ToastUtils2.showMessage(activity, response == null ? activity.getString(R.string.exception_data_get_error)
                    : response.getErrorMsg() + "");
            activity.finish();
        }
    }
}
