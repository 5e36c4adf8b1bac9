/*
 * Dialog button handler that closes the dialog whose button was pressed, whichever button it was.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class DismissClickListener2 implements DialogInterface.OnClickListener {
    public final TopicImageViewerFragment owner;

    public DismissClickListener2(final TopicImageViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
