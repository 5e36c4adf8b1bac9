/*
 * Handles a topic pin toggle for the topic list: the start shows a transparent loading overlay,
 * and the result flips the topic's choice flag on success and notifies TopicManager observers.
 * Only if the fragment is still attached to a live activity does it then hide the overlay and show
 * the server message on failure.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;

public class TopicUpdateCallback implements TopicManager.TopicCallback {
    public final TopicListFragment fragment;

    public TopicUpdateCallback(TopicListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onTopicStart(Topic topic) {
        TopicListFragment.getTransparentLoading(fragment).setVisibility(View.VISIBLE);
    }


    @Override
    public void onTopicLoaded(Topic topic, Result result) {
        // Status 1 sets choice 0 to 1 and any other value to 0; this model update happens even
        // when the screen is already gone.
        if (result.getStatus() == 1) { // 成功
            if (topic.getChoice() == 0) { // 置顶了
                topic.setChoice(1);
                TopicManager.getInstance().notifyTopicPinned(topic); // 更新数据，通知观察者
            } else {// 取消置顶
                topic.setChoice(0);
                TopicManager.getInstance().notifyTopicPinned(topic);
            }
        }

        if (fragment.getActivity() == null
                || fragment.getActivity().isFinishing() || !fragment.isAdded()
                || fragment.isDetached()) {
            return;
        }

        TopicListFragment.getTransparentLoading(fragment).setVisibility(View.GONE);
        if (result.getStatus() == 0) { // 失败
            ToastUtils2.showText(fragment.getActivity(), result.getMessage());
        }

    }
}
