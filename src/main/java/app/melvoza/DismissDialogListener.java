/*
 * Dialog button handler that dismisses the dialog whichever button was pressed, with no other
 * effect.
 */
package app.melvoza;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final KnowledgePagerFragment host;

    public DismissDialogListener(KnowledgePagerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
