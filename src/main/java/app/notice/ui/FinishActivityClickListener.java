/*
 * Dialog button handler that finishes the activity hosting the given BatchEditFolderFragment,
 * ignoring which button was pressed.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final BatchEditFolderFragment fragment;

    public FinishActivityClickListener(BatchEditFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.getActivity().finish();
    }
}
