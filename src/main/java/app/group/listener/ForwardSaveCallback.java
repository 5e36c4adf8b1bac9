/*
 * Receives the bind-phone check started by JoinStatusClickableSpan. onAlreadyBound disables the
 * fragment's prompt text and shows a loading toast. onResult re-enables the prompt text and then
 * either opens topic creation or asks the user to bind a phone.
 */
package app.group.listener;

import app.account.verify.BindPhoneHelper;
import app.account.verify.UserNameGuard;
import app.common.util.ToastUtils2;

public class ForwardSaveCallback implements BindPhoneHelper.BindPhoneCallback {

    public final JoinStatusClickableSpan owner;

    public ForwardSaveCallback(JoinStatusClickableSpan owner) {
        this.owner = owner;
    }


    @Override
    public void onAlreadyBound() {
        TopicListFragment.getPromptText(owner.fragment).setEnabled(false);
        ToastUtils2.show(owner.fragment.getActivity(), "正在加载必要数据!");
    }

    @Override
    public void onResult(int code) {
        TopicListFragment.getPromptText(owner.fragment).setEnabled(true);
        // Code 0 opens topic creation, but only if the user-name completeness check passes. Any
        // other code shows the bind-phone dialog instead.
        if (code == 0) {
            if (!UserNameGuard.checkUserNameComplete(owner.fragment.getContext(), false)) {
                return;
            }
            TopicListFragment.openCreateTopicOf(owner.fragment);
        } else {
            BindPhoneHelper.showBindPhoneDialog(owner.fragment.getContext());
        }
    }
}
