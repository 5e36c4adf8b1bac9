/*
 * Observes the first reply list for TopicDetailFragment. On result 1, a non-empty list replaces
 * the replies and is appended to the flat replies, while an empty list clears the flat replies.
 * runLoadMoreReplies follows in both cases.
 */
package app.group.listener2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.group.TopicReply;
import com.fanzhou.to.TDataList;

import java.util.List;

public class TopicReplyObserver implements Observer<TDataList<TopicReply>> {
    public final TopicDetailFragment owner;

    public TopicReplyObserver(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable TDataList<TopicReply> result) {
        if (result.getResult() == 1) {
            List<TopicReply> data = result.getData().getList();
            if (data.size() > 0) {
                // The replies list is cleared before the new data is added, but the flat list only
                // grows. Each non-empty result therefore adds its replies to the flat list again.
                TopicDetailFragment.getReplies(owner).clear();
                TopicDetailFragment.getReplies(owner).addAll(data);
                TopicDetailFragment.getFlatReplies(owner).addAll(data);
            } else {
                TopicDetailFragment.getFlatReplies(owner).clear();
            }
            TopicDetailFragment.runLoadMoreReplies(owner);
        }
    }
}
