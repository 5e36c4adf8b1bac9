/*
 * A long press on the invite code copies its shown text to the clipboard, including the two
 * leading spaces the dialog adds, and shows a toast. Returning true consumes the press, so no
 * click follows.
 */
package dalnetia.download;

import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class InviteCodeLongClickListener implements View.OnLongClickListener {
    public final QrCodeDialog owner;

    public InviteCodeLongClickListener(QrCodeDialog owner) { this.owner = owner; }

    @Override
    public boolean onLongClick(View v) {
        StringUtils3.copyToClipboard(QrCodeDialog.getHostContext(owner), QrCodeDialog.getInviteCodeView(owner).getText().toString());
        ToastUtils2.showToast(QrCodeDialog.getHostContext(owner), "邀请码已复制到粘贴板");
        return true;
    }
}
