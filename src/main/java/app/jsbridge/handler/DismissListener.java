/*
 * Dialog click handler that only dismisses the clicked dialog, holding the PublishResHandler
 * passed at construction.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    public final PublishResHandler owner;

    public DismissListener(PublishResHandler outer) {
        this.owner = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
