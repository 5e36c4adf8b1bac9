/*
 * Tracks a group join request on ResourceTopicListFragment. onStart disables the join button and
 * shows the progress view, and onFinish restores both. onFailure toasts the error. onSuccess
 * updates the local group and then refreshes everything that depends on membership. onSuccess and
 * onFinish return early once the fragment is finishing, so they touch no views then; onStart has
 * no such check.
 */
package app.group.listener;

import android.text.TextUtils;
import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener2.GroupJoinHelper;
import app.group.reply.LabelCount;

import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

/**
 * ResourceTopicJoinListener
 * 资源页面专用加入监听
 */
public class ResourceTopicJoinListener implements GroupJoinHelper.JoinCallback {

    public final ResourceTopicListFragment fragment;

    public ResourceTopicJoinListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TData<String> response) {

    }

    @Override
    public void onFailure(String error) {
        // An empty error message falls back to a fixed join-failure text.
        String msg = error;
        if (StringUtils3.isEmpty(msg)) {
            msg = "加入小组失败";
        }
        ToastUtils2.show(ResourceTopicListFragment.getHostActivity(fragment), msg);
    }

    @Override
    public void onFinish() {
        if (fragment.isFinishing()) {
            return;
        }
        ResourceTopicListFragment.getJoinButton(fragment).setEnabled(true);
        ResourceTopicListFragment.getProgressView(fragment).setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        ResourceTopicListFragment.getJoinButton(fragment).setEnabled(false);
        ResourceTopicListFragment.getProgressView(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        if (fragment.isFinishing()) {
            return;
        }
        // The member count is raised locally by one (for example, 12 becomes 13), so the refreshed
        // header shows the new count without a refetch.
        ResourceTopicListFragment.getGroup(fragment).setStatus_join(1);
        ResourceTopicListFragment.getGroup(fragment).setMem_count(ResourceTopicListFragment.getGroup(fragment).getMem_count() + 1);
        ResourceTopicListFragment.runRefreshHeader(fragment);
        // The topic list reloads only when the child fragment exists and is added.
        if (ResourceTopicListFragment.getTopicFragment(fragment) != null && ResourceTopicListFragment.getTopicFragment(fragment).isAdded()) {
            ResourceTopicListFragment.getTopicFragment(fragment).loadTopicList();
        }

        // A non-empty validate message id posts a LabelCount event with value 1 for that id.
        // Without an id, nothing is posted.
        if (!TextUtils.isEmpty(ResourceTopicListFragment.getValidateMsgId(fragment))) {
            EventBus.getDefault().post(new LabelCount(ResourceTopicListFragment.getValidateMsgId(fragment), 1));
        }

        // The value comes from the device clock and is saved as the last update time for this
        // group's id.
        long currentServerTime = System.currentTimeMillis();
        GroupManager.getInstance(ResourceTopicListFragment.getHostActivity(fragment)).saveLastUpdateTime(
               ResourceTopicListFragment.getHostActivity(fragment), ResourceTopicListFragment.getGroup(fragment).getId(), currentServerTime);

        ToastUtils2.show(ResourceTopicListFragment.getHostActivity(fragment), "欢迎加入" + ResourceTopicListFragment.getGroup(fragment).getName() + "小组，快去留下你的足迹吧");
        // Refreshes GroupManager's group list in REFRESH mode, then sends the broadcasts and shows
        // the content.
        GroupManager.getInstance(ResourceTopicListFragment.getHostActivity(fragment)).refreshGroups(ResourceTopicListFragment.getHostActivity(fragment), GroupManager.LoadMode.REFRESH);
        ResourceTopicListFragment.runBroadcastSupermarket(fragment);
        ResourceTopicListFragment.runMapBroadcast(fragment);
        ResourceTopicListFragment.applyContentVisibility(fragment, true);
    }
}
