/*
 * Result callback for a group join request made from GroupListFragment. It updates the group on
 * success and shows a toast for either outcome. The start, response and complete hooks do nothing.
 */
package app.group.listener2;

import com.elnoren.mobile.group.branch.GroupListFragment;
import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import app.group.reply.GroupApplyRequester2;

public class GroupApplyCallback3 implements GroupApplyRequester2.ApplyResultCallback {

    public final GroupListFragment owner;

    public GroupApplyCallback3(GroupListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestStart() {
        // do nothing
    }

    @Override
    public void onResponse(TData<String> app) {
        // do nothing
    }

    @Override
    public void onSuccess(Group group, String statusMsg) {
        // The check flag is cleared to 0 before the adapter is notified, so the row redraws with
        // the new state.
        group.setCheck(0);
        GroupListFragment.getAdapter(owner).notifyDataSetChanged();
        // An empty server message is replaced with a built-in success text, so the toast is not
        // blank.
        if (StringUtils3.isEmpty(statusMsg)) {
            statusMsg = "您的申请已发送成功";
        }
        ToastUtils2.show(GroupListFragment.getContext(owner), statusMsg);
    }

    @Override
    public void onError(String errorMsg) {
        // In the same way, an empty error message falls back to a built-in failure text.
        if (StringUtils3.isEmpty(errorMsg)) {
            errorMsg = "请求发送失败";
        }
        ToastUtils2.show(GroupListFragment.getContext(owner), errorMsg);
    }

    @Override
    public void onComplete() {
        // do nothing
    }
}
