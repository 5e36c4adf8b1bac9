/*
 * Dialog confirm handler that asks BatchEditFolderFragment to delete, passing the fragment's
 * current folder uuids and notice ids as read at click time.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class SelectionConfirmClickListener implements DialogInterface.OnClickListener {
    public final BatchEditFolderFragment fragment;

    public SelectionConfirmClickListener(BatchEditFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BatchEditFolderFragment.deleteFoldersFromOuter(this.fragment, BatchEditFolderFragment.getFolderUuids(this.fragment), BatchEditFolderFragment.getNoticeIds(this.fragment));
    }
}
