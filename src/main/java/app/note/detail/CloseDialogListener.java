/*
 * Closes the invite-code page when any dialog button is pressed. The result is set to
 * RESULT_CANCELED before finish(), so the caller gets a cancel result whichever button was tapped.
 */
package app.note.detail;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 接口 DialogInterface.OnClickListener 实现类
 * 点击弹窗按钮时以取消结果关闭当前页面。
 */
public class CloseDialogListener implements DialogInterface.OnClickListener {
    public final InviteCodeFragment activity;

    public CloseDialogListener(InviteCodeFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface v, int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
