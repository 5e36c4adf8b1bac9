/*
 * Long-press handler that calls handleLongClick on the ViewAttachmentUserInfo long-click target
 * when its long-click handler is set.
 */
package action;

import android.view.View;

import com.elnoren.mobile.main.branch.ViewAttachmentUserInfo;

public class UserInfoLongClickListener implements View.OnLongClickListener {
    public final ViewAttachmentUserInfo info;

    public UserInfoLongClickListener(ViewAttachmentUserInfo info) {
        this.info = info;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewAttachmentUserInfo.getLongClickHandler(info) != null) {
            ViewAttachmentUserInfo.getLongClickTarget(info).handleLongClick();
        }
        // Returns true even when no handler is set, so the long press is always consumed.
        return true;
    }
}
