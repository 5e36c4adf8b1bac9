package app.study.main.group.topic;

import android.view.View;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener2.GroupJoinHelper;
import com.fanzhou.to.TData;

/**
 * The direct join request of the topic list: the loading view shows while it runs; once joined the
 * group counts the user in and the list loads the group again, so the member's buttons show.
 */
public class GroupJoinCallback implements GroupJoinHelper.JoinCallback {

    public final TopicListFragment2 owner;

    public GroupJoinCallback(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        TopicListFragment2.getLoadingView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(TData<String> response) {
    }

    @Override
    public void onSuccess() {
        if (owner.isFinishing()) {
            return;
        }
        TopicListFragment2.getGroup(owner).setStatus_join(1);
        TopicListFragment2.getGroup(owner).setMem_count(TopicListFragment2.getGroup(owner).getMem_count() + 1);
        ToastUtils2.showText(TopicListFragment2.getHostActivity(owner), "成功加入小组");
        TopicListFragment2.refreshAuthButtons(owner);
    }

    @Override
    public void onFailure(String msg) {
        if (owner.isFinishing()) {
            return;
        }
        ToastUtils2.showText(TopicListFragment2.getHostActivity(owner), StringUtils3.isEmpty(msg) ? "加入小组失败" : msg);
    }

    @Override
    public void onFinish() {
        if (!owner.isFinishing()) {
            TopicListFragment2.getLoadingView(owner).setVisibility(View.GONE);
        }
    }
}
