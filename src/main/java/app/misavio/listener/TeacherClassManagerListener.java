/*
 * Forwards the invite QR dialog's two callbacks to TeacherClassManagerActivity: a clicked class
 * name goes to handleClassNameClick, and closing goes to close.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

import app.ui.invite.InviteQrDialog;

public class TeacherClassManagerListener implements InviteQrDialog.InviteListener {
    public final TeacherClassManagerActivity activity;

    public TeacherClassManagerListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClassNameClicked(String className) {
        TeacherClassManagerActivity.handleClassNameClick(this.activity, className);
    }

    @Override
    public void onClose() {
        TeacherClassManagerActivity.close(this.activity);
    }
}
