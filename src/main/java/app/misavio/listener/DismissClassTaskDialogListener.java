/*
 * Button handler for class task dialogs that dismisses the clicked dialog, whatever the button
 * index in which is.
 */
package app.misavio.listener;

import app.misavio.mobile.course.mission.ResourceFetchTask;

import android.content.DialogInterface;

public class DismissClassTaskDialogListener implements DialogInterface.OnClickListener {
    public final ResourceFetchTask panel;

    public DismissClassTaskDialogListener(ResourceFetchTask panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
