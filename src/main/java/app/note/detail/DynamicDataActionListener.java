/*
 * Dialog button handler that runs one of two actions on a dynamic item, chosen by the action code
 * fixed at construction: 1 opens the item's person or note, and 2 calls setTopAttention on its
 * creator with false.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;

public class DynamicDataActionListener implements DialogInterface.OnClickListener {

    public final ShareGroupListFragment owner;
    public final int action;
    public final DynamicDataInfo info;

    public DynamicDataActionListener(ShareGroupListFragment owner, int action, DynamicDataInfo info) {
        this.owner = owner;
        this.action = action;
		this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other action code makes the click do nothing.
        if (action == 1) {
            ShareGroupListFragment.callOpenPersonOrNote(owner, info, false);
        } else if (action == 2) {
			owner.setTopAttention(info.getCreateId(), false);
        }
    }
}
