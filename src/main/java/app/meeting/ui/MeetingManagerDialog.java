/*
 * Bottom-anchored dialog through which a meeting administrator acts on one attendee. The
 * three-argument constructor chains to the two-argument one, which inflates the menu and makes
 * this dialog the click listener of all five buttons. It then fetches the FloatMeetingManager,
 * stores the meeting and user, and sets main-lecturer status by comparing the account saved in
 * preferences with the attendee's. onCreate positions the window and labels the buttons from the
 * user's states. Each click sends at most one command and then dismisses the dialog.
 */
package app.meeting.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.attachment.media.PreferenceUtils;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.rongkecloud.multiVoice.RKCloudMeetingMuteType;
import com.rongkecloud.multiVoice.RKCloudMeetingUserBean;

/**
 * 会议管理员权限管理弹窗
 * <p>
 * 以底部弹出的形式展示管理员可执行的会议操作，包括：
 * <ul>
 *   <li>开关用户的麦克风/静音状态</li>
 *   <li>开关用户的摄像头状态</li>
 *   <li>将用户设为/取消主讲</li>
 *   <li>将用户踢出会议</li>
 * </ul>
 * 所有操作均通过 {@link FloatMeetingManager} 中转给 RKCloud 会议 SDK 执行。
 */
@NBSInstrumented
public class MeetingManagerDialog extends Dialog implements OnClickListener {

    public static final String TAG = "ElnoRenMeeting";

    // ==================== SDK 会议操作相关 ====================

    /** SDK 会议管理器引用，用于静音、主讲和踢人操作 */
    public FloatMeetingManager meetingManager;

    /** 当前会议的唯一标识 */
    public String meetingId;

    /** 当前被管理的目标用户信息 */
    public RKCloudMeetingUserBean user;

    /** 目标用户在会议中是否已是主讲人 */
    public boolean mainLecturer;

    // ==================== 弹窗UI相关 ====================

    /** Dialog 的上下文引用 */
    public Context context;

    /** 麦克风操作按钮 */
    public TextView audioButton;

    /** 摄像头操作按钮 */
    public TextView videoButton;

    /** 主讲操作按钮 */
    public TextView mainButton;

    /** 踢出会议按钮 */
    public TextView kickOutButton;

    /** 取消按钮 */
    public TextView cancelButton;

    /**
     * The style, inflation and binding in the other constructor run first, so the buttons exist
     * before user and mainLecturer are set; they get their labels later, in onCreate.
     */
    public MeetingManagerDialog(Context context, String meetingId,
                                RKCloudMeetingUserBean user) {
        this(context, R.style.schedule_calendar_happen_time_dialog_style);
        meetingManager = FloatMeetingManager.getInstance(context);
        this.meetingId = meetingId;
        this.user = user;
        // mainLecturer is computed once here, so a main-lecturer change saved later is not
        // reflected until a new dialog is built.
        String mainLecturerId = PreferenceUtils.getString(context, "MEETTING_MAIN_LECTURE_NUM", "");
        this.mainLecturer = StringUtils3.isEqual(mainLecturerId, user.getAttendeeAccount());
    }

    /**
     * Android requires requestWindowFeature to be called before setContentView, and bindViews runs
     * last, so every button field is set by the end of construction.
     */
    public MeetingManagerDialog(Context context, int id) {
        super(context, id);
        this.context = context;
        View contentView = getLayoutInflater().inflate(R.layout.layout_meeting_manager_menu, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        bindViews(contentView);
    }

    /**
     * Layout and labels are applied here, after construction, so they read the user and
     * mainLecturer values set by the three-argument constructor. If only the two-argument
     * constructor was used, user is null and refreshButtons dismisses at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowLayout();
        refreshButtons();
    }

    /**
     * All five buttons share this dialog as their listener; onClick tells them apart by view id.
     */
    public void bindViews(View layout) {
        audioButton = (TextView) layout.findViewById(R.id.btn_meeting_manager_audio);
        videoButton = (TextView) layout.findViewById(R.id.btn_meeting_manager_video);
        mainButton = (TextView) layout.findViewById(R.id.btn_meeting_manager_main);
        kickOutButton = (TextView) layout.findViewById(R.id.btn_meeting_manager_kick_out);
        cancelButton = (TextView) layout.findViewById(R.id.btn_meeting_manager_cancel);
        audioButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        mainButton.setOnClickListener(this);
        kickOutButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Anchors the window to the bottom at full width and content height, and lets a touch outside
     * cancel it. All of this is skipped when getWindow returns null.
     */
    public void applyWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            setCanceledOnTouchOutside(true);
        }
    }

    public void refreshButtons() {
        // Without a user there is nothing to manage, so the dialog closes itself instead of
        // showing the buttons.
        if (user != null) {
            Log.i("ElnoRenMeeting", "audioState: " + user.audioState + "  videoState: " + user.videoState);
            // 状态值 2 表示已开启
            audioButton.setText(user.audioState == 2 ? "关闭麦克风" : "打开麦克风");
            // As with audio, only value 2 counts as on. For example, videoState 2 offers to turn
            // the camera off, while 0, 1 or any other value offers to turn it on.
            videoButton.setText(user.videoState == 2 ? "关闭摄像头" : "打开摄像头");
            // mainLecturer was fixed in the constructor; its label text is the action the click
            // will take.
            mainButton.setText(mainLecturer ? "取消主讲" : "设为主讲");
            kickOutButton.setText("移除会议室");
            cancelButton.setText("取消");
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Instrumentation entry hook, paired with onClickEventExit at the end of the handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Commands use the audio and video states captured when the dialog was built; the labels
        // are never refreshed after a click because the dialog closes right away.
        if (id == R.id.btn_meeting_manager_audio) {
            // 当前麦克风已开启时，点击则关闭（mute=true），反之亦然
            meetingManager.muteMember(meetingId, user.audioState == 2,
                    RKCloudMeetingMuteType.MEETING_MUTE_TYPE_AUDIO, user.getAttendeeAccount());
        } else if (id == R.id.btn_meeting_manager_video) {
            // 当前摄像头已开启时，点击则关闭（mute=true），反之亦然
            meetingManager.muteMember(meetingId, user.videoState == 2,
                    RKCloudMeetingMuteType.MEETING_MUTE_TYPE_VIDEO, user.getAttendeeAccount());
        } else if (id == R.id.btn_meeting_manager_main) {
            // Sends the opposite of the stored status: a current main lecturer gets false and is
            // demoted, anyone else gets true and is promoted.
            meetingManager.joinLecture(meetingId, user.getAttendeeAccount(), !mainLecturer);
        } else if (id == R.id.btn_meeting_manager_kick_out) {
            // There is no confirmation step, so one tap on remove issues kickOut immediately.
            meetingManager.kickOut(meetingId, user.getAttendeeAccount(), true);
        }
        // Reached for every id, including cancel, which sends no command, so each click closes the
        // dialog.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
