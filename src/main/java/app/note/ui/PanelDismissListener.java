/*
 * Cancels the popup's render thread, if one exists, when the panel is dismissed.
 */
package app.note.ui;

import android.widget.PopupWindow;

public class PanelDismissListener implements PopupWindow.OnDismissListener
{



    public final NoteListPopup owner;

    public PanelDismissListener(final NoteListPopup owner){
        this.owner=owner;
    }

    @Override
    public void onDismiss() {
        if (NoteListPopup.getRenderThread(owner) != null) {
            NoteListPopup.getRenderThread(owner).cancel();
        }
    }
}
