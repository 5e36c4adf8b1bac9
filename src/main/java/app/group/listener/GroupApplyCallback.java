/*
 * Reports the outcome of a group join application to the user in GroupListFragment2. The start,
 * response and complete hooks do nothing.
 */
package app.group.listener;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.reply.GroupApplyRequester2;

public class GroupApplyCallback implements GroupApplyRequester2.ApplyResultCallback {

    public final GroupListFragment2 manager;

    public GroupApplyCallback(GroupListFragment2 pickerFragment) {
        this.manager = pickerFragment;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onResponse(TData<String> response) {

    }

    @Override
    public void onSuccess(Group group, String error) {
        // Clearing the check flag and refreshing the adapter redraws the group's row before the
        // toast appears.
        group.setCheck(0);
        GroupListFragment2.getAdapter(manager).notifyDataSetChanged();
        String msg = error;
        // A non-empty server message is shown as is; an empty one falls back to a fixed success
        // text. onError applies the same rule with a failure text.
        if (StringUtils3.isEmpty(msg)) {
            msg = "您的申请已发送成功";
        }
        ToastUtils2.show(manager.getActivity(), msg);
    }

    @Override
    public void onError(String error) {
        String msg = error;
        if (StringUtils3.isEmpty(msg)) {
            msg = "请求发送失败";
        }
        ToastUtils2.show(manager.getActivity(), msg);
    }

    @Override
    public void onRequestStart() {

    }
}
