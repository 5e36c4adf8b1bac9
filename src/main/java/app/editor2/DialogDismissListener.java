/*
 * Dialog button handler that dismisses the dialog for whichever button was pressed and does
 * nothing else.
 */
package app.editor2;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final EditorFragment host;

    public DialogDismissListener(EditorFragment argHost) {
        this.host = argHost;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
