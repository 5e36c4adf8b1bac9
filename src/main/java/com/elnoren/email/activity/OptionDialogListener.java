/*
 * Runs the batch editor's deleteSelected when the delete option of the confirmation dialog is
 * chosen.
 */
package com.elnoren.email.activity;

import com.elnoren.email.view.OptionDialog;

/**
 * 批量删除确认：确定后删除选中的邮件。
 */
public class OptionDialogListener implements OptionDialog.OptionCallback {

    public final BatchEditingEmailActivity activity;

    public OptionDialogListener(BatchEditingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        activity.deleteSelected();
    }
}
