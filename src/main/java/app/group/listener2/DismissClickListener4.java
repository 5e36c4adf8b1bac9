/*
 * Dialog button listener that closes the dialog it belongs to, whichever button fires it, and
 * takes no other action.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class DismissClickListener4 implements DialogInterface.OnClickListener {

    public final ScanResultRunnable owner;

    public DismissClickListener4(ScanResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
