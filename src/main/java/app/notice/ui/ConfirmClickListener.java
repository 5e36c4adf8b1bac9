/*
 * Dialog button handler that makes UnreadReadersFragment2 run loadReaders, whichever button was
 * pressed.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final UnreadReadersFragment2 owner;

    public ConfirmClickListener(UnreadReadersFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.loadReaders();
    }
}
