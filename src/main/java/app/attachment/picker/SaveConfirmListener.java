package app.attachment.picker;

import android.content.DialogInterface;

public class SaveConfirmListener implements DialogInterface.OnClickListener {
    public final String title;
    public final String content;
    public final MissionEditFragment fragment;

    public SaveConfirmListener(MissionEditFragment missionEditFragment, String str, String str2) {
        this.fragment = missionEditFragment;
        this.title = str;
        this.content = str2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // Submits the captured title and content with the force flag set, bypassing the prompt
        // that built this listener.
        MissionEditFragment.callForwardSubmitForce(this.fragment, this.title, this.content, true);
    }
}
