/*
 * OK action for the rename-group dialog: it reads the edited text, stores it on the activity, then
 * updates the captured group at its index with that stored name. The dialog closes last.
 */
package app.misavio.listener;

import android.content.DialogInterface;
import android.widget.EditText;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.misavio.ui.MissonGroupActivity;

public class MissionGroupConfirmListener2 implements DialogInterface.OnClickListener {
    public final MissonGroupActivity activity;
    public final EditText text;
    public final MissionGroup group;
    public final int index;

    public MissionGroupConfirmListener2(MissonGroupActivity activity, EditText text, MissionGroup group, int index) {
        this.activity = activity;
        this.text = text;
        this.group = group;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The name is stored first and then read back, so updateGroup gets exactly the value the
        // activity now holds.
        MissonGroupActivity.setGroupName(activity, text.getText().toString());
        MissonGroupActivity.updateGroup(activity, group, MissonGroupActivity.getGroupName(activity), index);
        dialog.dismiss();
    }
}
