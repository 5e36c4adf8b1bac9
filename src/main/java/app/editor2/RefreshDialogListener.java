/*
 * Dialog button handler whose only effect is asking the editor to schedule a status refresh,
 * whichever button was pressed.
 */
package app.editor2;

import android.content.DialogInterface;

public class RefreshDialogListener implements DialogInterface.OnClickListener {
    public final EditorFragment editor;

    public RefreshDialogListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.editor.scheduleStatusRefresh();
    }
}
