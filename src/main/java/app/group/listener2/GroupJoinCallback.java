package app.group.listener2;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elnoren.mobile.group.branch.GroupManager;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.reply.LabelCount;

/**
 * 群组加入回调
 * 处理群组加入流程，包括刷新数据和成功提示
 */
public class GroupJoinCallback implements GroupJoinHelper.JoinCallback {

    public final TopicListFragment owner;

    public GroupJoinCallback(TopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        TopicListFragment.getCreateButton(owner).setEnabled(false);
        TopicListFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(TData<String> result) {
        // 空实现
    }

    @Override
    public void onSuccess() {
        // Marks the user as joined and bumps the member count locally before any reload.
        TopicListFragment.getGroup(owner).setStatus_join(1);
        TopicListFragment.getGroup(owner).setMem_count(TopicListFragment.getGroup(owner).getMem_count() + 1);
        long currentTime = System.currentTimeMillis();
        // Stores the join time as the group's last update time.
        GroupManager.getInstance(TopicListFragment.getHostActivity(owner)).saveLastUpdateTime(
                TopicListFragment.getHostActivity(owner), TopicListFragment.getGroup(owner).getId(), currentTime);
        owner.reloadAfterJoin();
        ToastUtils2.show(TopicListFragment.getHostActivity(owner), "欢迎加入" + TopicListFragment.getGroup(owner).getName() + "小组，快去留下你的足迹吧");
        GroupManager.getInstance(TopicListFragment.getHostActivity(owner)).refreshGroups(
                (FragmentActivity) TopicListFragment.getHostActivity(owner), GroupManager.LoadMode.REFRESH);
        TopicListFragment.loadFolderList(owner);
        TopicListFragment.loadTopicSummary(owner);
        // Only posts the label count when a position is selected, since -1 means none.
        if (TopicListFragment.getSelectedPosition(owner) != -1) {
            EventBus.getDefault().post(new LabelCount("" + TopicListFragment.getSelectedPosition(owner), 1));
        }
    }

    @Override
    public void onFailure(String errMsg) {
        // Falls back to a default message when the server gives an empty error.
        if (StringUtils3.isEmpty(errMsg)) {
            errMsg = "加入小组失败";
        }
        ToastUtils2.show(TopicListFragment.getHostActivity(owner), errMsg);
    }

    @Override
    public void onFinish() {
        // Undoes onStart, so the button and loading view are restored after both success and
        // failure.
        TopicListFragment.getCreateButton(owner).setEnabled(true);
        TopicListFragment.getLoadingView(owner).setVisibility(View.GONE);
    }
}
