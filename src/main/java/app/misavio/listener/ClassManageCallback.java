/*
 * Passes a text popup menu choice to the teacher class manager activity. The popup is closed
 * first, and then the chosen item's text goes to the activity's static menu handler.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

import app.widget.TextMenuPopup;

public class ClassManageCallback implements TextMenuPopup.OnItemSelectListener {
    public final TeacherClassManagerActivity activity;
    public final TextMenuPopup helper;

    public ClassManageCallback(TeacherClassManagerActivity activity, TextMenuPopup helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onItemSelected(String item) {
        helper.dismissIfShowing();
        TeacherClassManagerActivity.handleMenuItem(activity, item);
    }
}
