/*
 * Result callback for a group join application that shows the outcome as a message in the group
 * fragment's host context. On success it sets the group's check value to 0 and shows the server
 * text, or a fixed default when that text is empty. On error it shows the error text, or a failure
 * default. The other callbacks do nothing.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.reply.GroupApplyRequester2;

public class GroupApplyResultListener implements GroupApplyRequester2.ApplyResultCallback {

    public final GroupJoinClickListener owner;

    public GroupApplyResultListener(GroupJoinClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Group group, String joinRet) {
        group.setCheck(0);
        String replyMsg;
        if (StringUtils3.isEmpty(joinRet)) {
            replyMsg = "您的申请已发送成功";
        } else {
            replyMsg = joinRet;
        }
        ToastUtils2.showMessage(GroupFragment.getHostContext(owner.fragment), replyMsg);
    }

    @Override
    public void onError(String joinRet) {
        String replyMsg;
        if (StringUtils3.isEmpty(joinRet)) {
            replyMsg = "请求发送失败";
        } else {
            replyMsg = joinRet;
        }
        ToastUtils2.showMessage(GroupFragment.getHostContext(owner.fragment), replyMsg);

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onResponse(TData<String> joinRet) {

    }

    @Override
    public void onRequestStart() {

    }
}
