/*
 * On a long press, copies the dialog group's invite code to the clipboard and shows a toast saying
 * it was copied.
 */
package app.group.listener2;

import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class InviteCodeLongClickListener2 implements View.OnLongClickListener {

    public final InviteQrDialog owner;

    public InviteCodeLongClickListener2(InviteQrDialog owner){
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        StringUtils3.copyText(InviteQrDialog.getContextOf(owner), InviteQrDialog.getGroupOf(owner).getInviteCode());
        ToastUtils2.showToast(InviteQrDialog.getContextOf(owner), "邀请码已复制到粘贴板");
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
