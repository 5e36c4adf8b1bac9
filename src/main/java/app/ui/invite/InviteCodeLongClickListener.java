/*
 * Long-press handler that copies the dialog's trimmed invite code text to the clipboard and
 * confirms this with a toast.
 */
package app.ui.invite;

import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class InviteCodeLongClickListener implements View.OnLongClickListener {
    public final InviteQrDialog dialog;

    public InviteCodeLongClickListener(InviteQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View v) {
        StringUtils3.copyToClipboard(InviteQrDialog.getDialogContext(dialog),
                InviteQrDialog.getInviteCodeView(dialog).getText().toString().trim());
        ToastUtils2.show(InviteQrDialog.getDialogContext(dialog), "邀请码已复制到粘贴板");
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
