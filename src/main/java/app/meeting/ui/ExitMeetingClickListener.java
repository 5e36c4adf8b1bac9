/*
 * Confirm listener for exiting a meeting. A click closes the dialog and then passes the stored
 * activity to the static MeetingActivity.exitMeeting, which does the real exit work.
 */
package app.meeting.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.meeting.MeetingActivity;

/**
 * 退出会议的弹窗确认响应。
 * <p>
 * 关闭弹窗后调用 {@link MeetingActivity#exitMeeting(MeetingActivity)}。
 */
public class ExitMeetingClickListener implements DialogInterface.OnClickListener {

    public final MeetingActivity activity;

    public ExitMeetingClickListener(MeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MeetingActivity.exitMeeting(activity);
    }
}
