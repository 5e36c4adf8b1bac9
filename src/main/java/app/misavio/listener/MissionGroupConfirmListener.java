/*
 * Confirmation button handler that removes the stored group at its stored index through the
 * activity, then closes the dialog.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.misavio.ui.MissonGroupActivity;

public class MissionGroupConfirmListener implements DialogInterface.OnClickListener {
    public final MissonGroupActivity activity;
    public final MissionGroup group;
    public final int index;

    public MissionGroupConfirmListener(MissonGroupActivity activity, MissionGroup group, int index) {
        this.activity = activity;
        this.group = group;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removal runs before dismiss; the stored index must still match the group's position when
        // the button is pressed.
        MissonGroupActivity.removeGroup(activity, group, index);
        dialog.dismiss();
    }
}
