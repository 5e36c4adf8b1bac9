/*
 * Cancel button of the remove-subscription dialog built in RssChannelAdapter: it only dismisses
 * the dialog and leaves the subscription as it is.
 */
package app.contentcenter.subscribe;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public final RssChannelAdapter adapter;

    public CancelDialogListener(RssChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
