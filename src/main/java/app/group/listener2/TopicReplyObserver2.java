/*
 * Observes a TData result for one TopicReply. A result of 1 removes that reply from
 * TopicDetailFragment.
 */
package app.group.listener2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.group.TopicReply;
import com.fanzhou.to.TData;

public class TopicReplyObserver2 implements Observer<TData<String>> {

    public final TopicDetailFragment host;
    public final TopicReply reply;

    public TopicReplyObserver2(TopicDetailFragment host, TopicReply reply) {
        this.host = host;
        this.reply = reply;
    }

    @Override
    public void onChanged(@Nullable TData<String> data) {
        // A null update is ignored. A result of 1 toasts the message and removes the reply; any
        // other result shows the error text. The "" + prefix turns a null message into the text
        // "null".
        if (data != null) {
            if (data.getResult() == 1) {
                ToastUtils2.show(TopicDetailFragment.getActivity(host), "" + data.getMsg());
                TopicDetailFragment.runRemoveReply(host, reply);
            } else {
                ToastUtils2.showError(TopicDetailFragment.getActivity(host), "" + data.getErrorMsg());
            }
        }
    }
}
