package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.MissonGroupActivity;

/**
 * Cancel action for the mission-group dialog; it only closes the dialog and changes nothing on the
 * activity.
 */
public class MissionGroupDismissListener2 implements DialogInterface.OnClickListener {
    public final MissonGroupActivity activity;

    public MissionGroupDismissListener2(MissonGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
