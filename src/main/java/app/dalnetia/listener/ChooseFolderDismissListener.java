/*
 * Dialog button handler for the folder-chooser screen that only dismisses the dialog and leaves
 * the activity open; which button was pressed is not checked.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.dalnetia.ui.CloudChooseFolderActivity;

public class ChooseFolderDismissListener implements DialogInterface.OnClickListener {
    public final CloudChooseFolderActivity activity;

    public ChooseFolderDismissListener(CloudChooseFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
