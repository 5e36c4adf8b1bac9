package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.MissionEditActivity;

/**
 * Dialog handler that deletes the mission whatever button was pressed.
 */
public class MissionEditDeleteListener implements DialogInterface.OnClickListener {
    public final MissionEditActivity activity;

    public MissionEditDeleteListener(MissionEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any button deletes.
        MissionEditActivity.deleteMission(this.activity);
    }
}
