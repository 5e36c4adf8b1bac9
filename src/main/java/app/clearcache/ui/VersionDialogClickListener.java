/*
 * On click, records the current version name through TimeRecorder, using the owning
 * UpdateChecker's context, and then closes the dialog.
 */
package app.clearcache.ui;

import android.content.DialogInterface;

import com.elnoren.document.Global;

import app.study.mobile.rss.task.TimeRecorder;

/**
 * 版本更新对话框点击事件
 */
public class VersionDialogClickListener implements DialogInterface.OnClickListener {
    public final UpdateChecker owner;

    public VersionDialogClickListener(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TimeRecorder.recordVersion(UpdateChecker.getContext(owner), Global.verName);
        dialog.dismiss();
    }
}
