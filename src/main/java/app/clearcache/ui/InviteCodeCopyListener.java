/*
 * Long-press handler that copies the user's invite code to the clipboard and confirms with a
 * toast.
 */
package app.clearcache.ui;

import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.main.ui.UserQRCodeView;

/**
 * 长按复制邀请码的监听器
 */
public class InviteCodeCopyListener implements View.OnLongClickListener {

    public final UserQRCodeView view;

    public InviteCodeCopyListener(UserQRCodeView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        StringUtils3.copyToClipboard(UserQRCodeView.getContext(this.view), UserQRCodeView.getUserInfo(this.view).getInviteCode());
        ToastUtils2.show(UserQRCodeView.getContext(this.view), "邀请码已复制到粘贴板");
        // Returning true consumes the long press, so a plain click is not also dispatched.
        return true;
    }
}
