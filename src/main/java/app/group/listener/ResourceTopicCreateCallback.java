/*
 * Callback from the phone-binding check run before a resource topic is created. While the check
 * runs, the join button is disabled and a loading tip shows. When the check finishes, the button
 * is enabled again. A result of 0 then leads to the user-name check and CreateTopicActivity; any
 * other result opens the bind-phone dialog.
 */
package app.group.listener;

import android.content.Intent;
import android.os.Bundle;

import app.account.verify.BindPhoneHelper;
import app.account.verify.UserNameGuard;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

/*
 * 主题资源创建回调.
 */
public class ResourceTopicCreateCallback implements BindPhoneHelper.BindPhoneCallback {

    public final ResourceTopicListFragment fragment;

    public ResourceTopicCreateCallback(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlreadyBound() {
        ResourceTopicListFragment.getJoinButton(fragment).setEnabled(false);
        ToastUtils2.showTip(ResourceTopicListFragment.getHostActivity(fragment), "正在加载必要数据!");
    }

    @Override
    public void onResult(int result) {
        ResourceTopicListFragment.getJoinButton(fragment).setEnabled(true);
        if (result == 0) {
            // An incomplete user name stops the flow here. The join button has already been
            // re-enabled, so the user can try again.
            if (!UserNameGuard.checkUserNameComplete(fragment.getContext(), false)) {
                return;
            }
            Intent passIntent = new Intent(fragment.getActivity(), CreateTopicActivity.class);
            Bundle extras = new Bundle();
            extras.putParcelable("groupInfo", ResourceTopicListFragment.getGroup(fragment));
            extras.putParcelable("courseGroupClassInfo", ResourceTopicListFragment.getCurrentClass(fragment));
            // Extras go into a nested args Bundle rather than onto the Intent directly.
            passIntent.putExtra("args", extras);
            // The fragment receives the result, under request code 65298.
            fragment.startActivityForResult(passIntent, 65298);
        } else {
            BindPhoneHelper.showBindPhoneDialog(fragment.getContext());
        }
    }
}
