/*
 * Dialog button handler that opens this app's system settings page through the float manager,
 * using the activity the dialog was created for.
 */
package app.readsubject;

import android.app.Activity;
import android.content.DialogInterface;

public class SettingsDialogListener implements DialogInterface.OnClickListener {
    private final ReadSubjectFloatManager manager;
    private final Activity activity;

    public SettingsDialogListener(ReadSubjectFloatManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The dialog argument and the which button index are ignored. Any click that reaches this
        // listener opens settings.
        ReadSubjectFloatManager.openAppSettingsFor(manager, activity);
    }
}
