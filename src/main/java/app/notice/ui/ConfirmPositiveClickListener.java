/*
 * Dialog button handler that asks BatchEditFolderFragment to save its folder order, passing true,
 * whichever button index it receives.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class ConfirmPositiveClickListener implements DialogInterface.OnClickListener {
    public final BatchEditFolderFragment fragment;

    public ConfirmPositiveClickListener(BatchEditFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BatchEditFolderFragment.saveFolderOrderFromOuter(this.fragment, true);
    }
}
