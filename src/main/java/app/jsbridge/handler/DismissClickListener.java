/*
 * Closes the dialog whose button was clicked, whichever button index is passed.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final SubscriptDownloader owner;

    public DismissClickListener(SubscriptDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
