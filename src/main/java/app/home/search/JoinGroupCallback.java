/*
 * Receives the result of a group join application sent from GroupSearchFragment. On success it
 * clears the group's check flag, redraws the list and shows a toast. On error it shows a toast.
 * When the server message is empty, a fixed success or failure text is shown instead. The start,
 * response and complete callbacks do nothing.
 */
package app.home.search;

import app.group.reply.GroupApplyRequester2;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

public class JoinGroupCallback implements GroupApplyRequester2.ApplyResultCallback {
    public final GroupSearchFragment groupFragment;

    public JoinGroupCallback(GroupSearchFragment groupFragment) {
        this.groupFragment = groupFragment;
    }

    @Override
    public void onRequestStart() {
        // nothing to do
    }

    @Override
    public void onResponse(TData<String> response) {
        // nothing to do
    }

    @Override
    public void onSuccess(Group group, String msg) {
        // The group object changed here is the one the application was made for, so
        // notifyDataSetChanged lets its row show the new flag.
        group.setCheck(0);
        GroupSearchFragment.getAdapter(groupFragment).notifyDataSetChanged();
        if (StringUtils3.isEmpty(msg)) {
            msg = "您的申请已发送成功";
        }
        ToastUtils2.showShort(GroupSearchFragment.getToastActivity(groupFragment), msg);
    }

    @Override
    public void onError(String msg) {
        if (StringUtils3.isEmpty(msg)) {
            msg = "请求发送失败";
        }
        ToastUtils2.showShort(GroupSearchFragment.getDialogActivity(groupFragment), msg);
    }

    @Override
    public void onComplete() {
        // nothing to do
    }
}
