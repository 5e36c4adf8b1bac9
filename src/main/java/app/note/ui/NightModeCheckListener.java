/*
 * Forwards the night-mode switch to the popup's handler as message 0, with arg1 set to 1 when
 * checked and 0 when unchecked; arg2 is always 0.
 */
package app.note.ui;

import android.widget.CompoundButton;

public class NightModeCheckListener implements CompoundButton.OnCheckedChangeListener
{


    public final NoteListPopup owner;

    public NightModeCheckListener(final NoteListPopup owner){
        this.owner=owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            NoteListPopup.getHandler(owner).obtainMessage(0, 1, 0).sendToTarget();
        }
        else {
            NoteListPopup.getHandler(owner).obtainMessage(0, 0, 0).sendToTarget();
        }
    }
}
