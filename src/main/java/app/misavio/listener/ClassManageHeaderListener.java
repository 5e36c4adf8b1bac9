/*
 * Forwards each class-management header action (edit info, invite members, share code, more) to
 * the matching static helper on TeacherClassManagerActivity, passing the activity held in the
 * final field. The listener adds no checks of its own.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassManageHeaderView;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

public class ClassManageHeaderListener implements ClassManageHeaderView.HeaderListener {

    public final TeacherClassManagerActivity activity;

    public ClassManageHeaderListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditInfo() {
        TeacherClassManagerActivity.editClassInfo(activity);
    }

    @Override
    public void onInviteMembers() {
        TeacherClassManagerActivity.inviteMembers(activity);
    }

    @Override
    public void onShareCode() {
        TeacherClassManagerActivity.shareClassCode(activity);
    }

    @Override
    public void onMore() {
        TeacherClassManagerActivity.showMore(activity);
    }
}
