/*
 * Confirmation dialog listener that unfollows something tied to a dynamic item. The action code
 * fixed at construction picks the target, and the pressed button is ignored.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;

public class DynamicActionClickListener2 implements DialogInterface.OnClickListener {

    public final DynamicFragment owner;
    public final DynamicDataInfo info;
    public final int action;

    public DynamicActionClickListener2(DynamicFragment owner, int action, DynamicDataInfo info) {
        this.owner = owner;
        this.action = action;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Code 1 unfollows the item's circle and code 2 unfollows its creator. Any other code does
        // nothing, and both calls pass false as the last argument.
        if (action == 1) {
            DynamicFragment.unfollowCircle(owner, info, false);
        } else if (action == 2) {
            owner.unfollowUser(info.getCreateId(), false);
        }
    }
}
