/*
 * Runnable that, each time it runs, refreshes the class list of the activity captured at
 * construction through its static refreshClassList helper.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

public class ClassManageRefreshTask implements Runnable {

    @Override
    public void run() {
        TeacherClassManagerActivity.refreshClassList(this.activity);
    }

    public final TeacherClassManagerActivity activity;

    public ClassManageRefreshTask(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }
}
