/*
 * Confirm-button listener for leaving a meeting. A click first hands the stored activity to
 * MeetingLeaver.leave and only then closes the dialog.
 */
package app.meeting.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.meeting.MeetingActivity;

/**
 * 确认离开会议的对话框点击监听器
 * <p>
 * 点击时执行离开会议的操作，并关闭对话框。
 */
public class ConfirmLeaveListener implements DialogInterface.OnClickListener {

    /** 宿主Activity实例 */
    public final MeetingActivity activity;

    /**
     * 构造方法
     *
     * @param activity 宿主Activity实例
     */
    public ConfirmLeaveListener(MeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 执行离开会议操作
        MeetingLeaver.leave(activity);

        // Dismissal runs after leave returns, so if leave throws, the dialog stays open.
        dialog.dismiss();
    }
}
