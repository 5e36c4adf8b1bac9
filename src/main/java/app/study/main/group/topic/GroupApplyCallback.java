package app.study.main.group.topic;

import android.view.View;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener2.JoinGroupDialog;
import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

/**
 * The request to join a group that checks its members, sent from the topic list's dialog: the
 * loading view shows while it runs, and the user is told the request went out or why it failed.
 */
public class GroupApplyCallback implements JoinGroupDialog.JoinCallback {

    public final TopicListFragment2 owner;

    public GroupApplyCallback(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestStart() {
        TopicListFragment2.getLoadingView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(TData<String> joinRet) {
    }

    @Override
    public void onSuccess(Group group, String joinRet) {
        if (owner.isFinishing()) {
            return;
        }
        ToastUtils2.showText(TopicListFragment2.getHostActivity(owner), StringUtils3.isEmpty(joinRet) ? "申请已发送，请等待审核" : joinRet);
    }

    @Override
    public void onError(String joinRet) {
        if (owner.isFinishing()) {
            return;
        }
        ToastUtils2.showText(TopicListFragment2.getHostActivity(owner), StringUtils3.isEmpty(joinRet) ? "申请加入失败" : joinRet);
    }

    @Override
    public void onComplete() {
        if (!owner.isFinishing()) {
            TopicListFragment2.getLoadingView(owner).setVisibility(View.GONE);
        }
    }
}
