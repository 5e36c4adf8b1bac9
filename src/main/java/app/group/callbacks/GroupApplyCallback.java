/*
 * Handles the outcome of a group join request made from GroupListFragment2. Success clears the
 * group's check flag, redraws the list and shows the server message. An error shows the error
 * text. The start, response and completion hooks do nothing.
 */
package app.group.callbacks;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.reply.GroupApplyRequester2;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

public class GroupApplyCallback implements GroupApplyRequester2.ApplyResultCallback {
    public final GroupListFragment2 owner;

    public GroupApplyCallback(GroupListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onSuccess(Group mJoinedGroup, String msg) {
        // The Group is changed in place, so notifyDataSetChanged is needed for its row to show the
        // new state.
        mJoinedGroup.setCheck(0);
        owner.adapter.notifyDataSetChanged();
        // An empty server message is replaced by a built-in confirmation text.
        if (StringUtils3.isEmpty(msg)) {
            msg = "您的申请已发送成功";
        }
        ToastUtils2.showText(owner.getActivity(), msg);
    }

    @Override
    public void onError(String msg) {
        // An empty error message is replaced by a built-in failure text.
        if (StringUtils3.isEmpty(msg)) {
            msg = "请求发送失败";
        }
        ToastUtils2.showText(owner.getActivity(), msg);
    }

    @Override
    public void onResponse(TData<String> data) {

    }

    @Override
    public void onComplete() {

    }
}
