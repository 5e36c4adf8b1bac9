/*
 * Drives the topic list fragment's UI around joining a group. onStart disables the create button
 * and shows the loading view, and onFinish reverses both, so the two calls must bracket each join
 * attempt. onSuccess marks the cached group as joined, adds one to its member count and stores the
 * join time. It then reloads the fragment and group data and posts a label event. onFailure shows
 * an error toast, using a default text when the message is empty.
 */
package app.group.listener2;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elnoren.mobile.group.branch.GroupManager;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.reply.LabelCount;
import app.study.main.group.topic.TopicListFragment2;

/**
 * 群组加入回调
 * 处理群组加入流程，包括刷新数据和成功提示
 */
public class GroupJoinCallback implements GroupJoinHelper.JoinCallback {

    public final TopicListFragment2 owner;

    public GroupJoinCallback(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        TopicListFragment2.getCreateButton(owner).setEnabled(false);
        TopicListFragment2.getLoadingView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(TData<String> result) {
        // 空实现
    }

    @Override
    public void onSuccess() {
        TopicListFragment2.getGroup(owner).setStatus_join(1);
        // Raises the cached member count by one locally, for example from 12 to 13, without
        // waiting for a server reload.
        TopicListFragment2.getGroup(owner).setMem_count(TopicListFragment2.getGroup(owner).getMem_count() + 1);
        // The current time is saved as the group's last update time, keyed by group id.
        long currentTime = System.currentTimeMillis();
        GroupManager.getInstance(TopicListFragment2.getHostActivity(owner)).saveLastUpdateTime(
                TopicListFragment2.getHostActivity(owner), TopicListFragment2.getGroup(owner).getId(), currentTime);
        owner.reloadAfterJoin();
        ToastUtils2.show(TopicListFragment2.getHostActivity(owner), "欢迎加入" + TopicListFragment2.getGroup(owner).getName() + "小组，快去留下你的足迹吧");
        GroupManager.getInstance(TopicListFragment2.getHostActivity(owner)).refreshGroups(
                (FragmentActivity) TopicListFragment2.getHostActivity(owner), GroupManager.LoadMode.REFRESH);
        // The folder list and topic summary are reloaded after the group refresh has been
        // requested.
        TopicListFragment2.loadFolderList(owner);
        TopicListFragment2.loadTopicSummary(owner);
        // A position of -1 means no label is selected, so no event is posted. Otherwise the
        // position is sent as a string with count 1; for example, position 2 posts label "2".
        if (TopicListFragment2.getSelectedPosition(owner) != -1) {
            EventBus.getDefault().post(new LabelCount("" + TopicListFragment2.getSelectedPosition(owner), 1));
        }
    }

    @Override
    public void onFailure(String errMsg) {
        if (StringUtils3.isEmpty(errMsg)) {
            errMsg = "加入小组失败";
        }
        ToastUtils2.show(TopicListFragment2.getHostActivity(owner), errMsg);
    }

    @Override
    public void onFinish() {
        TopicListFragment2.getCreateButton(owner).setEnabled(true);
        TopicListFragment2.getLoadingView(owner).setVisibility(View.GONE);
    }
}
