/*
 * Dialog button handler that asks the share-group fragment to delete the note behind the captured
 * dynamic item.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;

public class DynamicDataDeleteListener implements DialogInterface.OnClickListener {

    public final ShareGroupListFragment owner;
	public final DynamicDataInfo info;

    public DynamicDataDeleteListener(ShareGroupListFragment owner, DynamicDataInfo info) {
        this.owner = owner;
		this.info = info;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which index is not checked, so any button this listener is attached to deletes.
        ShareGroupListFragment.callDeleteNote(owner, info);
    }
}
