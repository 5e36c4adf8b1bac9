package app.mobile.main.group.topic;

import app.common.task.TaskCallback;
import app.study.main.group.topic.TopicListFragment2;
import android.view.View;

/**
 * Posting the group chat card as a topic: the loading view shows while it runs, and the list is
 * loaded again when it is done so the new topic shows.
 */
public class ChatGroupPostListener implements TaskCallback {

    public final TopicListFragment2 owner;

    public ChatGroupPostListener(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPreExecute() {
        TopicListFragment2.getLoadingView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }

    @Override
    public void onPostExecute(Object result) {
        if (owner.isFinishing()) {
            return;
        }
        TopicListFragment2.getLoadingView(owner).setVisibility(View.GONE);
        TopicListFragment2.callRefresh(owner);
    }
}
