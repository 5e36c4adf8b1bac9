/*
 * Long-press handler that copies the profile's group invite code to the clipboard and shows a
 * toast confirming the copy.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.HeaderGroupProfile;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class InviteCodeLongClickListener implements View.OnLongClickListener {

    public final HeaderGroupProfile profile;

    public InviteCodeLongClickListener(HeaderGroupProfile profile) {
        this.profile = profile;
    }

    @Override public boolean onLongClick(View v) {
        StringUtils3.copyToClipboard(HeaderGroupProfile.getHostContext(profile), HeaderGroupProfile.getGroup(profile).getInviteCode());
        ToastUtils2.showMessage(HeaderGroupProfile.getHostContext(profile), "邀请码已复制到粘贴板");
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
