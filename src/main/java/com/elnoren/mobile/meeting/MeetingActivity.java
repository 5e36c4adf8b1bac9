/*
 * Runs one audio/video meeting. onCreate reads the room, credentials and flags from the intent,
 * hands the room data and a layout container to the shared FloatMeetingManager, and starts SDK
 * init with a callback object. Dialing happens only later, through onSdkInitialized. Taps go to
 * onClick, which either asks the manager to toggle this user's audio or video or opens a
 * confirmation dialog. The dialog and event listeners reach the private views and flags through
 * the static helpers.
 */
package com.elnoren.mobile.meeting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.dialog.CustomDialog;
import app.meeting.ui.CancelClickListener;
import app.meeting.ui.ConfirmLeaveListener;
import app.meeting.ui.DismissClickListener;
import app.meeting.ui.ExitMeetingClickListener;
import app.meeting.ui.FloatMeetingManager;
import app.meeting.ui.MeetingEventListener;
import app.meeting.ui.MeetingInitCallback;

import com.elnoren.mobile.R;
import com.rongkecloud.multiVoice.RKCloudMeetingMuteType;
import com.rongkecloud.sdkbase.RKCloud;

/**
 * 音视频会议页面：初始化会议SDK后拨入 meetingRoomId 指定的会议，显示远端视频，
 * 可静音、关闭摄像头、离开（转悬浮窗）或退出会议。
 */
public class MeetingActivity extends Activity implements View.OnClickListener {

    /**
     * All intent values are read once in onCreate and are not changed afterwards within this
     * class.
     */
    private String meetingRoomId;
    private String inviteCode;
    private String meetingUid;
    private String meetingPwd;
    private String transmitUrl;
    private boolean isManagerUser;

    private FloatMeetingManager floatMeeting;
    private ImageView audioIcon;
    private TextView audioLabel;
    private ImageView videoIcon;
    private TextView videoLabel;
    /**
     * A local copy of this user's mute state, written only through setAudioMuted and
     * setVideoClosed. onClick sends the opposite value, so false here requests muting.
     */
    private boolean audioMuted;
    private boolean videoClosed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
        meetingRoomId = getIntent().getStringExtra("meetingRoomId");
        inviteCode = getIntent().getStringExtra("mInviteCode");
        meetingUid = getIntent().getStringExtra("meetingUid");
        meetingPwd = getIntent().getStringExtra("meetingPwd");
        transmitUrl = getIntent().getStringExtra("transmitUrl");
        isManagerUser = getIntent().getBooleanExtra("isManagerUser", false);

        audioIcon = (ImageView) findViewById(R.id.iv_meeting_audio);
        audioLabel = (TextView) findViewById(R.id.tv_meeting_audio);
        videoIcon = (ImageView) findViewById(R.id.iv_meeting_video);
        videoLabel = (TextView) findViewById(R.id.tv_meeting_video);
        findViewById(R.id.ll_meeting_audio).setOnClickListener(this);
        findViewById(R.id.ll_meeting_video).setOnClickListener(this);
        findViewById(R.id.btn_meeting_leave).setOnClickListener(this);
        findViewById(R.id.btn_meeting_exit).setOnClickListener(this);

        // The manager is fetched with the application context rather than this activity. Any float
        // view still showing is removed before this screen's container is attached.
        floatMeeting = FloatMeetingManager.getInstance(getApplicationContext());
        floatMeeting.removeFloatView();
        floatMeeting.setContainer((RelativeLayout) findViewById(R.id.rl_meeting_container));
        floatMeeting.setRoomId(meetingRoomId);
        // The invite code, transmit URL and manager flag go through static setters, unlike the
        // room id, which is set on the instance.
        FloatMeetingManager.setInviteCode(inviteCode);
        FloatMeetingManager.setTransmitUrl(transmitUrl);
        FloatMeetingManager.setManager(isManagerUser);
        floatMeeting.setCallback(new MeetingEventListener(this));

        // Dialing is not done here; it waits for onSdkInitialized, which uses meetingRoomId and
        // isManagerUser read above.
        RKCloud.init(this, meetingUid, meetingPwd, new MeetingInitCallback(this));
    }

    /** 会议模块就绪后拨入会议。 */
    public static void onSdkInitialized(MeetingActivity activity) {
        activity.floatMeeting.dial(activity.meetingRoomId, activity.isManagerUser);
    }

    /** 挂断并关闭会议页面。 */
    public static void exitMeeting(MeetingActivity activity) {
        // Clearing the callback first detaches the event listener that holds this activity before
        // the hang-up and finish.
        activity.floatMeeting.setCallback(null);
        activity.floatMeeting.hangUp();
        activity.finish();
    }

    /**
     * Stores the flag and returns it, so a caller can update the state and use the value in one
     * expression.
     */
    public static boolean setAudioMuted(MeetingActivity activity, boolean muted) {
        activity.audioMuted = muted;
        return muted;
    }

    public static boolean setVideoClosed(MeetingActivity activity, boolean closed) {
        activity.videoClosed = closed;
        return closed;
    }

    public static ImageView getAudioIcon(MeetingActivity activity) {
        return activity.audioIcon;
    }

    public static TextView getAudioLabel(MeetingActivity activity) {
        return activity.audioLabel;
    }

    public static ImageView getVideoIcon(MeetingActivity activity) {
        return activity.videoIcon;
    }

    public static TextView getVideoLabel(MeetingActivity activity) {
        return activity.videoLabel;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_meeting_audio) {
            // 界面状态由成员状态回调（3/4）更新
            floatMeeting.muteMember(meetingRoomId, !audioMuted,
                    RKCloudMeetingMuteType.MEETING_MUTE_TYPE_AUDIO, RKCloud.getUserName());
        } else if (id == R.id.ll_meeting_video) {
            // Same toggle as audio, for video. For example, with videoClosed false it sends true
            // along with the current user name.
            floatMeeting.muteMember(meetingRoomId, !videoClosed,
                    RKCloudMeetingMuteType.MEETING_MUTE_TYPE_VIDEO, RKCloud.getUserName());
        } else if (id == R.id.btn_meeting_leave) {
            // Leave and exit each show their own confirmation. Cancel and confirm are separate
            // listener objects that receive this activity.
            new CustomDialog(this).setMessageText(getString(R.string.meeting_leave_tip))
                    .setCancelButton(getString(R.string.meeting_cancel), new CancelClickListener(this))
                    .setOkButton(getString(R.string.meeting_leave), new ConfirmLeaveListener(this))
                    .show();
        } else if (id == R.id.btn_meeting_exit) {
            new CustomDialog(this).setMessageText(getString(R.string.meeting_exit_tip))
                    .setCancelButton(getString(R.string.meeting_cancel), new DismissClickListener(this))
                    .setOkButton(getString(R.string.meeting_exit), new ExitMeetingClickListener(this))
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it clicks the leave button, so the same
        // confirmation dialog appears.
        findViewById(R.id.btn_meeting_leave).performClick();
    }
}
