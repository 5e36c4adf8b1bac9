/*
 * Shows the outcome of a join-group request from JoinGroupDialog as a toast on the topic body
 * fragment's activity.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class GroupApplyCallback2 implements JoinGroupDialog.JoinCallback {

    public final TopicBodyFragment host;

    public GroupApplyCallback2(TopicBodyFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Group group, String msg) {
        // The group's check value is set to 0 before the toast. An empty message is replaced by a
        // fixed default text, as onError also does.
        group.setCheck(0);
        if (StringUtils3.isEmpty(msg)) {
            msg = "您的申请已发送成功";
        }
        ToastUtils2.show(TopicBodyFragment.getHostActivity(host), msg);
    }

    @Override
    public void onError(String msg) {
        if (StringUtils3.isEmpty(msg)) {
            msg = "请求发送失败";
        }
        ToastUtils2.show(TopicBodyFragment.getHostActivity(host), msg);
    }

    /**
     * Start, completion and raw response events need no handling here.
     */
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onResponse(TData<String> data) {

    }
}
