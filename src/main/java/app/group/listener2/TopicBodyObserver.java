/*
 * Observer for a topic body in TopicDetailFragment. On result 1 it stores the body, fills the
 * topic views, loads the body content, updates the collect button and then loads the replies.
 * Other results are ignored.
 */
package app.group.listener2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.group.TopicBody;
import com.fanzhou.to.TData;

public class TopicBodyObserver implements Observer<TData<TopicBody>> {
    public final TopicDetailFragment presenter;

    public TopicBodyObserver(TopicDetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(@Nullable TData<TopicBody> data) {
        if (data.getResult() == 1) {
            TopicDetailFragment.setTopicBody(presenter, data.getData());
            // The body is stored first, so runFillTopic reads the new value back through
            // getTopicBody.
            TopicDetailFragment.runFillTopic(presenter, TopicDetailFragment.getTopicBody(presenter), TopicDetailFragment.getTopicField(presenter));
            // 加载话题内容
            TopicDetailFragment.runLoadBodyContent(presenter);
            //刷新Collect button数据
            TopicDetailFragment.runUpdateCollectButton(presenter);
            // Replies are loaded last, only after the body has been stored and filled.
            TopicDetailFragment.runLoadTopicReplies(presenter);
        }
    }
}
