/*
 * Reports the outcome of a request to join a group as a toast on the fragment's host activity. On
 * success it sets the group's check value to 0 and uses a default message when the given one is
 * empty. On failure it replaces an empty error with a default text. Cancel, response and request
 * start do nothing.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

/**
 * 群组申请回调
 * 用于处理用户申请加入群组的流程
 */
public class GroupApplyCallback implements PopupHelper.PopupCallback {

    public final TopicListFragment2 owner;

    public GroupApplyCallback(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Group group, String msg) {
        group.setCheck(0);
        if (StringUtils3.isEmpty(msg)) {
            msg = "您的申请已发送成功";
        }
        ToastUtils2.show(TopicListFragment2.getHostActivity(owner), msg);
    }

    @Override
    public void onFailure(String errorMessage) {
        if (StringUtils3.isEmpty(errorMessage)) {
            errorMessage = "请求发送失败";
        }
        ToastUtils2.show(TopicListFragment2.getHostActivity(owner), errorMessage);
    }

    @Override
    public void onCancel() {
        // 空实现
    }

    @Override
    public void onResponse(TData<String> result) {
        // 空实现
    }

    @Override
    public void onRequestStart() {
        // 空实现
    }
}
