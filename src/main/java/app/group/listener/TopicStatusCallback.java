/*
 * Callback for a topic move request. It shows a loading overlay when the request starts. A success
 * status notifies TopicManager and refreshes the prompt even if the fragment has since gone. The
 * overlay is hidden and a failure toast shown only while the fragment is added and its activity is
 * alive.
 */
package app.group.listener;

import android.view.View;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.group.Topic;
import com.fanzhou.loader.Result;

public class TopicStatusCallback implements TopicManager.TopicCallback {

    public final TopicListFragment owner;

    public TopicStatusCallback(TopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTopicStart(Topic theTopic) {
        TopicListFragment.getTransparentLoading(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onTopicLoaded(Topic topic, Result result) {
        // Status 1 is success. The notify and the prompt refresh run before the attachment check.
        if (result.getStatus() == 1) {
            TopicManager.getInstance().notifyTopicMoved(topic);
            TopicListFragment.refreshPromptVisibilityOf(owner);
        }
        if (owner.getActivity() != null && !owner.getActivity().isFinishing() && owner.isAdded() && !owner.isDetached()) {
            TopicListFragment.getTransparentLoading(owner).setVisibility(View.GONE);
            // Only status 0 shows a toast, so any other non-success status hides the overlay
            // silently.
            if (result.getStatus() == 0) {
                ToastUtils2.showToast(owner.getActivity(), result.getMessage());
            }
        }
    }
}
