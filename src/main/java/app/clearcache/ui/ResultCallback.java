/*
 * A click listener bound to one UpdateChecker2: it records the remote version name through
 * TimeRecorder under that checker's activity, then dismisses the dialog.
 */
package app.clearcache.ui;

import android.content.DialogInterface;

import app.study.mobile.rss.task.TimeRecorder;

import com.elnoren.document.Global;

/**
 * "Ignore this version" of UpdateChecker2's dialog: records the remote version as ignored and
 * closes the dialog.
 */
public class ResultCallback implements DialogInterface.OnClickListener {
    public final UpdateChecker2 owner;

    public ResultCallback(UpdateChecker2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The name is read from Global at tap time, so it is the version the last check stored.
        TimeRecorder.recordVersion(UpdateChecker2.getActivity(owner), Global.verName);
        dialog.dismiss();
    }
}
