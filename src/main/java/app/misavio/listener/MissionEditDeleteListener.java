/*
 * Dialog button handler that deletes the selected missions through the fragment. The reported
 * button index is not checked.
 */
package app.misavio.listener;

import android.content.DialogInterface;


public class MissionEditDeleteListener implements DialogInterface.OnClickListener {
    public final MissionSelectFragment activity;

    public MissionEditDeleteListener(MissionSelectFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MissionSelectFragment.invokeDeleteSelected(this.activity);
    }
}
