/*
 * Invite dialog listener that relays the dialog's close event and its class-name clicks to the
 * matching static handlers of ClassManageInfoActivity, passing the clicked name through unchanged.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

import app.ui.invite.InviteQrDialog;

public class ClassManageCallback2 implements InviteQrDialog.InviteListener {
    public final ClassManageInfoActivity activity;

    public ClassManageCallback2(ClassManageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        ClassManageInfoActivity.onInviteClosed(activity);
    }

    @Override
    public void onClassNameClicked(String className) {
        ClassManageInfoActivity.onClassNameClicked(activity, className);
    }
}
