/*
 * Hands the running meeting to the floating-window manager, then finishes the activity. The
 * manager's callback is cleared first, so it no longer points at the page being closed.
 */
package app.meeting.ui;

import com.elnoren.mobile.meeting.MeetingActivity;

/**
 * 离开会议页面但不挂断：会议转到悬浮窗中继续，页面关闭。
 */
public class MeetingLeaver {

    public static void leave(MeetingActivity activity) {
        FloatMeetingManager floatMeeting = FloatMeetingManager.getInstance(activity.getApplicationContext());
        floatMeeting.setCallback(null);
        floatMeeting.showFloatWindow(activity.getApplicationContext());
        activity.finish();
    }
}
