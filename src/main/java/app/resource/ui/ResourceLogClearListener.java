/*
 * Dialog listener that, on any button, closes swiped-open rows, dismisses the dialog and then asks
 * UseRecordFragment to remove records with a null log.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.ResourceLog;

public class ResourceLogClearListener implements DialogInterface.OnClickListener {
    public final UseRecordFragment fragment;

    public ResourceLogClearListener(UseRecordFragment useRecordFragment) {
        fragment = useRecordFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        UseRecordFragment.getListView(fragment).closeSwipedItems();
        dialog.dismiss();
        // The cast makes the call resolve to the ResourceLog overload of removeRecord.
        UseRecordFragment.removeRecord(fragment, (ResourceLog) null);
    }
}
