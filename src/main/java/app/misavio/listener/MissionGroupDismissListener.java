/*
 * Dialog button handler that just dismisses the dialog, whatever button was pressed; the stored
 * activity is not used.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.MissonGroupActivity;

public class MissionGroupDismissListener implements DialogInterface.OnClickListener {
    public final MissonGroupActivity activity;

    public MissionGroupDismissListener(MissonGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
