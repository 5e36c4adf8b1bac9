/*
 * Dialog button listener whose click only closes the dialog that fired it, leaving the meeting
 * activity alone.
 */
package app.meeting.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.meeting.MeetingActivity;

/**
 * 取消按钮响应，仅关闭弹窗。
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

    /**
     * Host meeting activity, fixed at construction because the field is final.
     */
    public final MeetingActivity activity;

    public CancelClickListener(MeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
