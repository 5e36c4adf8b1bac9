/*
 * Observer for the result of a topic-detail operation. A result of 1 shows the message and closes
 * the host activity; any other value shows the error message and leaves the activity open.
 */
package app.group.listener2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.ToastUtils2;
import com.fanzhou.to.TData;

public class ResultObserver implements Observer<TData<String>> {
    public final TopicDetailFragment activity;

    public ResultObserver(TopicDetailFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable TData<String> stringTData) {
        if (stringTData.getResult() == 1) {
            // The empty-string concatenation turns a null message into the text "null" instead of
            // throwing.
            ToastUtils2.showToast(TopicDetailFragment.getActivity(this.activity), "" + stringTData.getMsg());
            // The activity is closed only on success, after the toast has been requested.
            TopicDetailFragment.getActivity(this.activity).finish();
        } else {
            ToastUtils2.showErrorToast(TopicDetailFragment.getActivity(this.activity), "" + stringTData.getErrorMsg());
        }
    }
}
