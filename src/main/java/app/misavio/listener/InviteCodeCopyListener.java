/*
 * Long-press handler that copies the current class's invite code from the class management
 * activity to the clipboard and then shows a confirmation toast.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class InviteCodeCopyListener implements View.OnLongClickListener {

    public final ClassManageInfoActivity activity;

    public InviteCodeCopyListener(ClassManageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        StringUtils3.copyToClipboard(activity, ClassManageInfoActivity.getClassInfo(activity).getClsInviteCode());
        ToastUtils2.show(activity,"邀请码已复制到粘贴板");
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // normal click for it.
        return true;
    }
}
