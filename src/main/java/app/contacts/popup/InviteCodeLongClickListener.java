/*
 * Long-press handler for the invite code text in TeamQrCodeDialog: it copies the profile's invite
 * code to the clipboard and shows a toast saying the code was copied.
 */
package app.contacts.popup;

import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class InviteCodeLongClickListener implements View.OnLongClickListener {
    public final TeamQrCodeDialog dialog;

    public InviteCodeLongClickListener(TeamQrCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View v) {
        StringUtils3.copyToClipboard(TeamQrCodeDialog.getDialogContext(dialog), TeamQrCodeDialog.getUserProfile(dialog).getInviteCode());
        ToastUtils2.show(TeamQrCodeDialog.getDialogContext(dialog), "邀请码已复制到粘贴板");
        // Returning true marks the long press as consumed.
        return true;
    }
}
