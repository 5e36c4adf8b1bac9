/*
 * Dialog listener that toggles a follow relation for a dynamic item. Action 1 acts on the item's
 * circle and any other value acts on its creator. Each branch unfollows when the target is already
 * followed and follows it otherwise.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.Group4Newest;

public class DynamicLikeClickListener implements DialogInterface.OnClickListener {

    public final DynamicFragment owner;
    public final DynamicDataInfo info;
    public final int action;

    public DynamicLikeClickListener(DynamicFragment owner, int action, DynamicDataInfo info) {
        this.owner = owner;
        this.action = action;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 1) {
            Group4Newest circle = info.getCircle();
            // A null circle counts as not followed, so the click follows it. Only an attention
            // value of 1 means followed.
            boolean isFocus = circle != null && circle.getAttention() == 1;
            if (isFocus) {
                DynamicFragment.unfollowCircle(owner, info, false);
            } else {
                DynamicFragment.followCircle(owner, info);
            }
        } else {
            // The creator's followed state comes from the fragment's attention helper, looked up
            // by creator id.
            if (DynamicFragment.getAttentionHelper(owner).isTopped(info.getCreateId())) {
                owner.unfollowUser(info.getCreateId(), false);
            } else {
                DynamicFragment.followUser(owner, info);
            }
        }
    }
}
