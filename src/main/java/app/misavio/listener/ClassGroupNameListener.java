/*
 * Menu selection handler for a text popup: the popup is dismissed first, then the chosen item goes
 * to the group manager activity.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

import app.widget.TextMenuPopup;

public class ClassGroupNameListener implements TextMenuPopup.OnItemSelectListener{
    public final TeacherClassGroupManagerActivity activity;
    public final TextMenuPopup dialog;

    public ClassGroupNameListener(TeacherClassGroupManagerActivity activity, TextMenuPopup dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(String itemText) {
        dialog.dismissIfShowing();
        // Only the raw item text is passed on, so the activity must tell items apart by their
        // displayed text.
        TeacherClassGroupManagerActivity.handleMenuItemSelected(activity,itemText);
    }
}
