/*
 * Toolbar action handler for the class group manager activity. It compares the clicked view by
 * identity with the toolbar's left and right actions: the left action behaves as back, the right
 * one calls onRightAction, and any other view is ignored.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

public class ToolbarClickListener2 implements CToolbar.OnActionClickListener {
    public final TeacherClassGroupManagerActivity activity;

    public ToolbarClickListener2(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View v) {
        if (v == TeacherClassGroupManagerActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        } else if (v == TeacherClassGroupManagerActivity.getToolbar(activity).getRightAction()) {
            TeacherClassGroupManagerActivity.onRightAction(activity);
        }
    }
}
