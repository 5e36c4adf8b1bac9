/*
 * Handles the result of a group application sent from the group list. On success it resets the
 * group's check flag, redraws the list and toasts the server message. On error it toasts the error
 * message. The start, complete and raw-response events do nothing.
 */
package app.group.listener;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListFragment;
import com.fanzhou.to.TData;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.reply.GroupApplyRequester2;

public class GroupApplyListener implements GroupApplyRequester2.ApplyResultCallback {

    public final GroupListFragment fragment;

    public GroupApplyListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onSuccess(Group group, String msg) {
        // The flag is reset before the adapter is notified, so the redrawn row already shows the
        // new value.
        group.setCheck(0);
        GroupListFragment.getAdapter(fragment).notifyDataSetChanged();

        // An empty server message is replaced by a fixed default text before the toast is shown;
        // onError does the same with its own default.
        if (StringUtils3.isEmpty(msg)) msg = "您的申请已发送成功";
        ToastUtils2.show(GroupListFragment.accessActivity(fragment), msg);
    }

    @Override
    public void onError(String msg) {
        if (StringUtils3.isEmpty(msg)) msg = "请求发送失败";
        ToastUtils2.show(GroupListFragment.accessActivity(fragment), msg);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onResponse(TData<String> result) {
    }

}
