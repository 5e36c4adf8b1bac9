/*
 * Dialog button handler whose click dismisses the dialog that raised it and does nothing else, so
 * it can serve as the cancel action for the category list activity's dialogs.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final CloudCategoryListActivity activity;

    public CancelDialogListener(CloudCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the DialogInterface passed in by the framework, so one instance works on any
        // dialog it is set on.
        dialog.dismiss();
    }
}
