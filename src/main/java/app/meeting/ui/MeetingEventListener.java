/*
 * Turns RKCloud meeting SDK events into effects on a MeetingActivity. Call status 4 always ends in
 * exitMeeting, and control results are mostly logged. Member and meeting states update the
 * activity's audio-muted and video-closed flags, the toolbar icons and labels, and toasts. Each
 * audio or video change sets the flag through a static MeetingActivity setter, then changes the
 * icon and label fetched through its static getters. Member changes apply only to the logged-in
 * RKCloud user, while meeting-wide states apply to everyone. Codes a callback does not list cause
 * no UI change.
 */
package app.meeting.ui;

import android.util.Log;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.meeting.MeetingActivity;
import com.rongkecloud.sdkbase.RKCloud;

/**
 * 会议状态回调监听器，处理RKCloud会议状态变更事件
 */
public class MeetingEventListener implements MeetingStatusCallback {

    /**
     * Passed to every static MeetingActivity helper and used as the context for each toast.
     */
    public final MeetingActivity activity;

    /**
     * @param activity 会议Activity实例，用于处理会议状态变更的UI更新
     */
    public MeetingEventListener(MeetingActivity activity) {
        this.activity = activity;
    }

    /**
     * 会议呼叫状态变化。
     * <p>
     * 当呼叫状态为 4 时，按状态码处理后退出会议：
     * <ul>
     *   <li>4001：会议不存在</li>
     *   <li>4003：进入多人音视频超时</li>
     *   <li>4006：被管理员踢出会议</li>
     * </ul>
     *
     * @param callId     呼叫状态
     * @param statusCode 状态码
     */
    @Override
    public void onCallStatus(int callId, int statusCode) {
        // Logged before any check, so every call status is recorded, including those other than 4.
        Log.i("ElnoRenMeeting", "会议呼叫状态：  " + callId + "   状态码码：   " + statusCode);
        // Every status code under call state 4 ends in exitMeeting, listed or not. 4001 and 4003
        // add only a log line, 4006 adds a toast, and any other code exits with no message.
        if (callId == 4) {
            if (statusCode == 4001) {
                Log.i("ElnoRenMeeting", "会议不存在");
            }
            if (statusCode == 4003) {
                Log.i("ElnoRenMeeting", "进入多人音视频超时");
            }
            if (statusCode == 4006) {
                // The toast is shown before exitMeeting runs, with the activity as its context.
                ToastUtils2.showToast(activity, "已被管理员踢出会议，暂时无法进入会议，请稍后再试。");
            }
            MeetingActivity.exitMeeting(activity);
        }
    }

    /**
     * 管控操作结果回调。
     * <p>
     * 处理结束会议、静音、视频状态控制、踢人等管控操作的返回结果。
     *
     * @param controlType 管控操作类型（5000-5004）
     * @param resultCode  操作结果码
     */
    @Override
    public void onControlResult(int controlType, int resultCode) {
        // Only type 5002 has a visible effect. Types 5000, 5001, 5003 and 5004 are only logged,
        // and any other type is ignored without a log line.
        if (controlType == 5000) {
            Log.i("ElnoRenMeeting", "管控接口结束会议" + controlType + "回调，调用结果 " + resultCode);
        } else if (controlType == 5001) {
            Log.i("ElnoRenMeeting", "管控接口会场静音或取消静音接口" + controlType + "回调，调用结果 " + resultCode);
        } else if (controlType == 5002) {
            Log.i("ElnoRenMeeting", "管控接口单人音视频 mute 接口" + controlType + "回调，调用结果 " + resultCode);
            // For 5002, result 4005 reports a failed unmute and 4007 a failed camera start. Any
            // other result code shows nothing.
            if (resultCode == 4005) {
                ToastUtils2.showToast(activity, "取消静音失败");
            }
            if (resultCode == 4007) {
                ToastUtils2.showToast(activity, "开启视频失败失败");
            }
        } else if (controlType == 5003) {
            Log.i("ElnoRenMeeting", "管控接口指定查看单人视频接口" + controlType + "回调，调用结果 " + resultCode);
        } else if (controlType == 5004) {
            Log.i("ElnoRenMeeting", "管控接口踢出或被踢出接口" + controlType + "回调，调用结果 " + resultCode);
        }
    }

    /**
     * 会议成员状态变更回调。
     * <p>
     * 处理会议内成员的状态变化，包括：
     * <ul>
     *   <li>3：麦克风已开启</li>
     *   <li>4：麦克风已静音</li>
     *   <li>5：被管理员关闭麦克风</li>
     *   <li>6：摄像头已开启</li>
     *   <li>7：摄像头已关闭</li>
     *   <li>8：被管理员关闭摄像头</li>
     *   <li>9：被移出会议</li>
     * </ul>
     * 仅当变更对象为当前登录用户时更新UI。
     *
     * @param memberId    变化的成员账号
     * @param memberState 新的成员状态
     */
    @Override
    public void onMemberStatusChanged(String memberId, int memberState) {
        Log.i("ElnoRenMeeting", "会议成员状态变更： " + memberId + " : " + memberState);

        // 仅处理当前登录用户自身的状态变更
        if (!StringUtils3.isEqual(RKCloud.getUserName(), memberId)) {
            // Changes for other members stop here, after the log line above, and leave the UI
            // untouched.
            return;
        }

        // States 4 and 5 apply the same muted flag, icon and label, and 5 adds only a toast.
        // States 7 and 8 relate the same way for video.
        if (memberState == 3) {
            // 麦克风已开启
            MeetingActivity.setAudioMuted(activity, false);
            // Labels name the next action, so an open microphone offers the mute action and a
            // muted one offers unmute.
            MeetingActivity.getAudioIcon(activity).setImageResource(R.drawable.meeting_audio_up);
            MeetingActivity.getAudioLabel(activity).setText("静音");
        } else if (memberState == 4) {
            // 麦克风已静音
            MeetingActivity.setAudioMuted(activity, true);
            MeetingActivity.getAudioIcon(activity).setImageResource(R.drawable.meeting_audio_down);
            MeetingActivity.getAudioLabel(activity).setText("取消静音");
        } else if (memberState == 5) {
            // 被管理员强制静音
            MeetingActivity.setAudioMuted(activity, true);
            MeetingActivity.getAudioIcon(activity).setImageResource(R.drawable.meeting_audio_down);
            MeetingActivity.getAudioLabel(activity).setText("取消静音");
            ToastUtils2.showToast(activity, "管理员已关闭您的麦克风");
        } else if (memberState == 6) {
            // 摄像头已开启
            MeetingActivity.setVideoClosed(activity, false);
            MeetingActivity.getVideoIcon(activity).setImageResource(R.drawable.meeting_camera_up);
            MeetingActivity.getVideoLabel(activity).setText("关闭摄像头");
        } else if (memberState == 7) {
            // 摄像头已关闭
            MeetingActivity.setVideoClosed(activity, true);
            MeetingActivity.getVideoIcon(activity).setImageResource(R.drawable.meeting_camera_down);
            MeetingActivity.getVideoLabel(activity).setText("开启摄像头");
        } else if (memberState == 8) {
            // 被管理员关闭摄像头
            MeetingActivity.setVideoClosed(activity, true);
            ToastUtils2.showToast(activity, "管理员已关闭您的摄像头");
            MeetingActivity.getVideoIcon(activity).setImageResource(R.drawable.meeting_camera_down);
            MeetingActivity.getVideoLabel(activity).setText("开启摄像头");
        } else if (memberState == 9) {
            // 被移出会议
            ToastUtils2.showToast(activity, "您已被管理员移出会议");
            // State 9 shows the toast, marks video closed and sets the camera-down icon, without
            // changing the video label or any audio state.
            MeetingActivity.setVideoClosed(activity, true);
            MeetingActivity.getVideoIcon(activity).setImageResource(R.drawable.meeting_camera_down);
        }
    }

    /**
     * 会议状态变化。
     * <p>
     * 处理会议全局状态变更，包括：
     * <ul>
     *   <li>1：会议开始</li>
     *   <li>2：会议结束</li>
     *   <li>3：会议静音（强制关闭所有人麦克风）</li>
     *   <li>4：取消静音</li>
     *   <li>5：会议关闭视频（强制关闭所有人摄像头）</li>
     *   <li>6：取消关闭视频</li>
     * </ul>
     *
     * @param meetingState 会议状态码
     */
    @Override
    public void onMeetingStateChanged(int meetingState) {
        // States 1 and 2 only log. States 3 and 5 apply the same flag, icon and label as member
        // states 4 and 7, and states 4 and 6 the same as member states 3 and 6, each with an extra
        // toast. None of them checks which user is logged in.
        if (meetingState == 1) {
            Log.i("ElnoRenMeeting", "当前会议状态有变更：" + meetingState + "会议开始");
        } else if (meetingState == 2) {
            Log.i("ElnoRenMeeting", "当前会议状态有变更：" + meetingState + "会议结束");
        } else if (meetingState == 3) {
            Log.i("ElnoRenMeeting", "当前会议状态有变更：" + meetingState + "会场静音");
            MeetingActivity.setAudioMuted(activity, true);
            MeetingActivity.getAudioIcon(activity).setImageResource(R.drawable.meeting_audio_down);
            MeetingActivity.getAudioLabel(activity).setText("取消静音");
            ToastUtils2.showToast(activity, "管理员已关闭所有人的麦克风");
        } else if (meetingState == 4) {
            Log.i("ElnoRenMeeting", "当前会议状态有变更：" + meetingState + "会场静音取消");
            // The flag is cleared regardless of whether the user had muted themselves before the
            // meeting-wide mute.
            MeetingActivity.setAudioMuted(activity, false);
            MeetingActivity.getAudioIcon(activity).setImageResource(R.drawable.meeting_audio_up);
            MeetingActivity.getAudioLabel(activity).setText("静音");
            ToastUtils2.showToast(activity, "管理员已开启所有人的麦克风");
        } else if (meetingState == 5) {
            Log.i("ElnoRenMeeting", "当前会议状态有变更：" + meetingState + "会场关闭视频");
            MeetingActivity.setVideoClosed(activity, true);
            MeetingActivity.getVideoIcon(activity).setImageResource(R.drawable.meeting_camera_down);
            MeetingActivity.getVideoLabel(activity).setText("开启摄像头");
            ToastUtils2.showToast(activity, "管理员已关闭所有人的摄像头");
        } else if (meetingState == 6) {
            Log.i("ElnoRenMeeting", "当前会议状态有变更：" + meetingState + "会场取消关闭视频");
            // The flag is cleared regardless of whether the user had closed their own camera
            // before state 5.
            MeetingActivity.setVideoClosed(activity, false);
            MeetingActivity.getVideoIcon(activity).setImageResource(R.drawable.meeting_camera_up);
            MeetingActivity.getVideoLabel(activity).setText("关闭摄像头");
            ToastUtils2.showToast(activity, "管理员已开启所有人的摄像头");
        }
    }
}
