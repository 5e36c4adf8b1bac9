/*
 * Forwards invite dialog events to the ClassTaskActivity it was built with: a clicked class name
 * opens that class by its id, and a close calls the activity's closeInvite.
 */
package app.misavio.listener;

import app.ui.invite.InviteQrDialog;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

public class ClassTaskListener implements InviteQrDialog.InviteListener {
    public final ClassTaskActivity activity;

    public ClassTaskListener(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClassNameClicked(String classId) {
        ClassTaskActivity.openClass(activity,classId);
    }

    @Override
    public void onClose() {
        ClassTaskActivity.closeInvite(activity);
    }
}
