/*
 * Runs the fragment's disband step for the captured group when the dialog button is pressed. Which
 * button was pressed is not checked, so this listener belongs only on the confirming button.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.model.ClassManageGroup;

/**
 * 解散小组对话框点击监听器
 * 功能：处理解散小组确认对话框的按钮点击
 */
public class GroupDeleteDialogListener implements DialogInterface.OnClickListener {
    public final ClassStudentEditFragment owner;
    public final ClassManageGroup group;

    public GroupDeleteDialogListener(ClassStudentEditFragment owner, ClassManageGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClassStudentEditFragment.invokeDisbandGroup(owner, group);
    }
}
