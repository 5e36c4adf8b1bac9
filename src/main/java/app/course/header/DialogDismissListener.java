/*
 * Relays any dismissal of a time-setting dialog to that dialog's select listener, and does nothing
 * when no listener is set.
 */
package app.course.header;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final TimeSettingDialog panel;

    public DialogDismissListener(TimeSettingDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (TimeSettingDialog.getSelectListener(panel) != null) TimeSettingDialog.getSelectListener(panel).onDismiss();
    }
}
