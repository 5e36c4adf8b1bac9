/*
 * Reacts to the stages of a group join request from a topic page. While the request runs, the
 * right button is disabled and a loading view is shown, and both are restored when it ends. On
 * success the cached group is marked joined, its member count goes up by one, the topic view is
 * rebound, a welcome toast is shown and the group list is refreshed. On failure a toast shows the
 * message.
 */
package app.group.listener2;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.group.branch.GroupManager;
import com.fanzhou.to.TData;

public class GroupJoinCallback2 implements GroupJoinHelper.JoinCallback {


    public final TopicBodyFragment topicBodyFragment;

    public GroupJoinCallback2(TopicBodyFragment topicBodyFragment) {
        this.topicBodyFragment = topicBodyFragment;
    }

    @Override
    public void onStart() {
        TopicBodyFragment.getRightButton2(topicBodyFragment).setEnabled(false);
        TopicBodyFragment.getLoadingView(topicBodyFragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        TopicBodyFragment.getRightButton2(topicBodyFragment).setEnabled(true);
        TopicBodyFragment.getLoadingView(topicBodyFragment).setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        // Status 1 and the new count must be set before bindTopicView so the rebound view shows
        // the joined state, e.g. 41 members becomes 42.
        TopicBodyFragment.getGroup(topicBodyFragment).setStatus_join(1);
        TopicBodyFragment.getGroup(topicBodyFragment).setMem_count(TopicBodyFragment.getGroup(topicBodyFragment).getMem_count() + 1);
        TopicBodyFragment.bindTopicView(topicBodyFragment);
        ToastUtils2.showText(TopicBodyFragment.getHostActivity(topicBodyFragment), "欢迎加入" + TopicBodyFragment.getGroup(topicBodyFragment).getName() + "小组，快去留下你的足迹吧");
        GroupManager.getInstance(TopicBodyFragment.getHostActivity(topicBodyFragment)).refreshGroups((FragmentActivity)TopicBodyFragment.getHostActivity(topicBodyFragment), GroupManager.LoadMode.REFRESH);
    }

    @Override
    public void onResponse(TData<String> result) {

    }

    @Override
    public void onFailure(String msg) {
        // A null or blank message falls back to the default text.
        if (StringUtils3.isBlank(msg)) {
            msg = "加入小组失败";
        }
        ToastUtils2.showText(TopicBodyFragment.getHostActivity(topicBodyFragment), msg);
    }
}
