/*
 * Completion callback for RKCloud SDK initialization. On success it initializes the RKCloud
 * meeting module, then notifies the activity through MeetingActivity.onSdkInitialized. On any
 * failure code it finishes the activity.
 */
package app.meeting.ui;

import com.elnoren.mobile.meeting.MeetingActivity;
import com.rongkecloud.multiVoice.RKCloudMeeting;
import com.rongkecloud.sdkbase.interfaces.InitCallBack;

/**
 * RKCloud SDK初始化回调。
 * <p>
 * 初始化成功时初始化会议模块并通知会议页面，失败时关闭会议页面。
 */
public class MeetingInitCallback implements InitCallBack {

    public final MeetingActivity activity;

    public MeetingInitCallback(MeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // SDK初始化成功后，初始化会议模块
        RKCloudMeeting.init();
        // Runs only after RKCloudMeeting.init has returned.
        MeetingActivity.onSdkInitialized(activity);
    }

    @Override
    public void onFail(int errorCode) {
        // The error code is not inspected; every failure closes the page.
        activity.finish();
    }
}
