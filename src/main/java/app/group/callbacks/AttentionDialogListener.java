/*
 * Runs the chosen action through PersonDynamicFragment when a confirmation dialog about a dynamic
 * item is accepted. The captured type decides whether the action applies to the item's circle or
 * to its creator.
 */
package app.group.callbacks;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.Group4Newest;

public class AttentionDialogListener implements DialogInterface.OnClickListener {
    public final PersonDynamicFragment fragment;
    public final DynamicDataInfo info;
    public final int type;

    public AttentionDialogListener(PersonDynamicFragment fragment, int type, DynamicDataInfo info) {
        this.fragment = fragment;
        this.type = type;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With type 1, a followed circle is unfollowed; a missing or unfollowed circle leads to
        // deleting the topic. Any other type acts on the creator: an existing contact is
        // un-pinned, otherwise setTopSign runs. The pressed button is never checked.
        if (type == 1) {
            Group4Newest circle = info.getCircle();
            boolean isAttention = circle != null && circle.getAttention() == 1;
            if (isAttention) {
                fragment.setCircleAttention(info, false);
            } else {
                fragment.deleteTopic(info);
            }
        } else {
            if (fragment.contactManager.isContact(info.getCreateId())) {
                fragment.setContactTop(info.getCreateId(), false);
            } else {
                fragment.setTopSign(info);
            }
        }
    }
}
