/*
 * Reports a group join application made from ResourceTopicListFragment. On success it shows a
 * dialog and finishes the host activity 3000 ms later; on error it shows a toast. onComplete
 * finishes the activity at once.
 */
package app.group.listener;

import android.os.Handler;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.email.common.DialogUtils;
import app.group.listener2.JoinGroupDialog;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.fanzhou.to.TData;

public class ResourceApplyCallback implements JoinGroupDialog.JoinCallback {

    public final ResourceTopicListFragment fragment;

    public ResourceApplyCallback(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onResponse(TData<String> response) {

    }

    @Override
    public void onSuccess(Group group, String error) {
        group.setCheck(0);
        String msg = error;
        // An empty server message falls back to a fixed success text. onError applies the same
        // rule with a failure text.
        if (StringUtils3.isEmpty(msg)) {
            msg = "您的申请已发送成功";
        }
        DialogUtils.show(fragment.getContext(), msg);
        // FinishActivityTask checks for the activity again when it runs, because the fragment may
        // have been detached during the 3000 ms wait.
        new Handler().postDelayed(new FinishActivityTask(this), 3000);
    }

    @Override
    public void onError(String error) {
        String msg = error;
        if (StringUtils3.isEmpty(msg)) {
            msg = "请求发送失败";
        }
        ToastUtils2.show(ResourceTopicListFragment.getHostActivity(fragment), msg);
    }

    @Override
    public void onRequestStart() {

    }
}
