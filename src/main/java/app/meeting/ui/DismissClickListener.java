/*
 * Dialog button listener whose click only closes the dialog that fired it; the meeting activity it
 * holds is left untouched.
 */
package app.meeting.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.meeting.MeetingActivity;

/**
 * 弹窗按钮响应，仅关闭弹窗。
 */
public class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * Activity bound once at construction and never reassigned, since the field is final.
     */
    public final MeetingActivity activity;

    public DismissClickListener(MeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
