/*
 * Dialog button handler that dismisses the CustomDialog captured at construction, whichever button
 * was pressed.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener
{
    public final CustomDialog dialog;
    public final CreateTopicActivity activity;

    public DialogDismissListener(CreateTopicActivity activity, CustomDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * The DialogInterface argument and button index are ignored; the captured field decides which
     * dialog closes.
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.dismiss();
    }
}
