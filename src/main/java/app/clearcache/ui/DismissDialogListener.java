/*
 * Closes the version update dialog when its button is clicked and does nothing else; the
 * UpdateChecker passed in is only stored.
 */
package app.clearcache.ui;

import android.content.DialogInterface;

/**
 * 版本更新对话框点击事件
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final UpdateChecker owner;

    public DismissDialogListener(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
