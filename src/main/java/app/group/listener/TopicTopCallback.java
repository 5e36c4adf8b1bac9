/*
 * Callback that toggles a topic's pinned flag after a top request completes. It shows a loading
 * overlay at start. On success it flips the flag and notifies TopicManager, then updates the UI
 * only while the fragment is still attached.
 */
package app.group.listener;

import android.view.View;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.group.Topic;
import com.fanzhou.loader.Result;

public class TopicTopCallback implements TopicManager.TopicCallback {

    public final TopicListFragment owner;

    public TopicTopCallback(TopicListFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onTopicStart(Topic theTopic) {
        TopicListFragment.getTransparentLoading(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onTopicLoaded(Topic topic, Result result) {
        if (result.getStatus() == 1) {
            // The flag is treated as 0 or not 0. A topic at 0 becomes 1 and is reported as added;
            // any other value, such as 2, becomes 0 and is reported as viewed.
            if (topic.getTop() == 0) {
                topic.setTop(1);
                TopicManager.getInstance().notifyTopicAdded(topic);
            } else {
                topic.setTop(0);
                TopicManager.getInstance().notifyTopicViewed(topic);
            }
        }
        // The overlay is hidden only when the fragment is added and not detached and its activity
        // is not finishing, so a late result cannot touch a dead view.
        if (owner.getActivity() != null && !owner.getActivity().isFinishing() && owner.isAdded() && !owner.isDetached()) {
            TopicListFragment.getTransparentLoading(owner).setVisibility(View.GONE);
            if (result.getStatus() == 0) {
                ToastUtils2.showToast(owner.getActivity(), result.getMessage());
            }
        }
    }

}
