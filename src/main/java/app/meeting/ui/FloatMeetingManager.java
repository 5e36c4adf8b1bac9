/*
 * Holds the state of one video meeting and shows its remote video either in a full-screen
 * container or in a small overlay window that floats over other apps. getInstance creates one
 * instance lazily. The overlay view and the room details are static, so any code can tell whether
 * a meeting is floating. dial starts a call with MeetingStateListener as the SDK callback, which
 * moves the remote SurfaceView between container and overlay through updateVideoLayout and
 * refreshRemoteView. FloatDragListener and FloatClickListener reach the per-instance fields
 * through the static accessors, and hangUp ends the call and clears this state.
 */
package app.meeting.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.attachment.media.PreferenceUtils;

import com.elnoren.mobile.R;
import com.rongkecloud.multiVoice.RKCloudMeeting;
import com.rongkecloud.multiVoice.RKCloudMeetingMuteType;
import com.rongkecloud.multiVoice.RKCloudMeetingRole;
import com.rongkecloud.multiVoice.RKCloudMeetingType;
import com.rongkecloud.multiVoice.RKCloudVMRslType;
import com.rongkecloud.multiVoice.interfaces.RKCloudMeetingStateCallBack;
import com.rongkecloud.sdkbase.RKCloud;

public class FloatMeetingManager {
    public static final String TAG = "VideoMeeting";

    /**
     * Raw touch position at the last drag step, moved forward on each move by FloatDragListener.
     */
    public int downX = 0;
    public int downY = 0;
    /**
     * Raw touch position where the current press began, compared with the release point to tell a
     * click from a drag.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * Initial overlay offset in pixels from the top-right corner, set in the constructor.
     */
    public int floatX;
    public int floatY;
    public int floatWidth;
    public int floatHeight;

    public RelativeLayout container;
    public SurfaceView remoteView;

    /**
     * Created by the first getInstance call; later calls ignore their context and return this
     * instance.
     */
    public static FloatMeetingManager instance;
    /**
     * Static so that isFloating and the listeners can see it; non-null from showFloatWindow until
     * removeFloatView.
     */
    public static RelativeLayout floatView;
    /**
     * Created in showFloatWindow and set to null by removeFloatView; FloatDragListener ignores
     * touches while it is null.
     */
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;

    public boolean audioActive = true;
    public boolean muted = false;
    public boolean paused = false;
    public boolean busy = false;
    /**
     * -1 when the device has no camera, 0 with one camera, 1 with more than one; only
     * resetCallFlags sets it.
     */
    public int cameraMode = -1;

    /**
     * Room details of the current meeting, read by FloatClickListener to reopen the meeting screen
     * and reset to empty strings by hangUp.
     */
    public static String roomId;
    public static String inviteCode;
    public static String transmitUrl;
    public static boolean isManager;

    public Context context;
    public MeetingEventListener callback;

    /**
     * Given to the SDK in dial, so meeting events come back to this instance.
     */
    public RKCloudMeetingStateCallBack stateListener = new MeetingStateListener(this);

    public static FloatMeetingManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatMeetingManager(context);
        }
        return instance;
    }

    public FloatMeetingManager(Context context) {
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Width is 80% of the screen width divided by three and height keeps a 3:4 ratio; a 1080
        // px wide screen gives 288 by 384.
        floatWidth = (int) (((double) metrics.widthPixels) * 0.8 / 3);
        floatHeight = floatWidth * 4 / 3;
        floatX = 10;
        floatY = 30;
    }

    /**
     * Returns at once while an overlay exists, so repeated calls add no second window.
     */
    public void showFloatWindow(Context context) {
        if(floatView != null) {
            return;
        }

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; //悬浮窗类型
        // TYPE_APPLICATION_OVERLAY is only available from Android O on, so older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE; //悬浮窗类型
        }
        layoutParams.format = PixelFormat.RGBA_8888; //悬浮窗格式
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE   //不获取焦点
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;    //将窗口外层的拦截事件透传给后面的应用
        // With TOP|RIGHT gravity, x counts leftward from the right edge, which is why
        // FloatDragListener subtracts horizontal movement.
        layoutParams.gravity = Gravity.TOP|Gravity.RIGHT; //设置重力方向
        layoutParams.x = floatX; //窗口靠右边显示
        layoutParams.y = floatY; //窗口距离顶部的位移

        layoutParams.width = floatWidth;
        layoutParams.height = floatHeight;

        floatView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_meeting_float,null); //悬浮窗布局视图

        // The touch listener returns false for short taps, so the click listener still fires for
        // them.
        floatView.setOnTouchListener(new FloatDragListener(this));
        floatView.setOnClickListener(new FloatClickListener(this, context));

        // Moves an existing remote video from wherever it is shown into the overlay, drawn on top
        // with a black background.
        if(null != remoteView && null != floatView){
            removeFromParent(remoteView);
            floatView.removeAllViews();
            remoteView.setZOrderMediaOverlay(true);
            remoteView.setBackgroundColor(Color.BLACK);
            remoteView.setZOrderOnTop(true);
            floatView.addView(remoteView);
        }

        windowManager.addView(floatView, layoutParams);
        windowManager.updateViewLayout(floatView, layoutParams);
    }

    /**
     * Detaches the view by clearing all children of its parent, so any siblings in that parent go
     * too.
     */
    private synchronized void removeFromParent(View view) {
        if (view == null) return;

        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeAllViews();
        }
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    /**
     * The window is touched only when an overlay exists, but layout params and touch coordinates
     * are always cleared, so drags are ignored until the next showFloatWindow.
     */
    public void removeFloatView() {
        if (floatView != null) {
            floatView.setKeepScreenOn(false);
            windowManager.removeView(floatView);
            floatView = null;
        }
        layoutParams = null;
        downX = 0;
        downY = 0;
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * Ends the call in the SDK, empties the container, clears the static room details and the
     * overlay, and drops the stored main lecture entry; setContainer must have been called first.
     */
    public void hangUp() {
        RKCloudMeeting.rkCloudMeetingManager.hangup();
        container.removeAllViews();
        remoteView = null;
        roomId = "";
        transmitUrl = "";
        inviteCode = "";
        isManager = false;
        removeFloatView();

        PreferenceUtils.remove(context, "MEETTING_MAIN_LECTURE_NUM");
    }

    /**
     * Writes the shared static field, so the value is what getRoomId and getCurrentRoomId return.
     */
    public void setRoomId(String roomId) {
        FloatMeetingManager.roomId = roomId;
    }

    public static void setInviteCode(String inviteCode) {
        FloatMeetingManager.inviteCode = inviteCode;
    }

    public static void setTransmitUrl(String transmitUrl) {
        FloatMeetingManager.transmitUrl = transmitUrl;
    }

    public static void setManager(boolean manager) {
        isManager = manager;
    }

    public void muteMember(String roomId, boolean value, RKCloudMeetingMuteType type, String userName) {
        RKCloudMeeting.rkCloudMeetingManager.mute(roomId, value, type, userName);
    }

    public void kickOut(String roomId, String userName, boolean block) {
        RKCloudMeeting.rkCloudMeetingManager.kickOut(roomId, userName, block);
    }

    public void setCallback(MeetingEventListener listener) {
        callback = listener;
    }

    /**
     * When isFloating is false, cameraMode keeps its previous value; audioActive, muted and busy
     * are always reset.
     */
    private void resetCallFlags(String userName, boolean isFloating) {
        audioActive = false;
        muted = false;
        busy = false;

        if (isFloating) {
            if (hasCamera()) {
                cameraMode = hasMultipleCameras() ? 1 : 0;
            } else {
                cameraMode = -1;
            }
        }
    }

    /**
     * Static entry that lets MeetingStateListener reach the private reset.
     */
    public static void prepareCall(FloatMeetingManager manager, String userName, boolean isFloating) {
        manager.resetCallFlags(userName, isFloating);
    }

    public void setMute(String userName, boolean flag) {
        RKCloudMeeting.rkCloudMeetingManager.meetingMute(userName, flag);
    }

    /**
     * Switches audio to in-call mode and saves the voice-call volume, then, if the speakerphone is
     * off, turns it on at maximum voice-call volume.
     */
    public void enableSpeaker() {
        audioActive = true;
        try {
            AudioManager audioManager =
                    (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                // The volume is saved before it is raised so disableSpeaker can put it back.
                mySavedVolume = audioManager.getStreamVolume(
                        AudioManager.STREAM_VOICE_CALL);
            }
            if (audioManager != null && !audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        audioManager.getStreamMaxVolume(
                                AudioManager.STREAM_VOICE_CALL
                        ),
                        0
                );
            }
        } catch (Exception e) {
            // Audio service failures are printed and ignored; audioActive is already set by then.
            e.printStackTrace();
        }
    }

    /**
     * Voice-call volume saved by enableSpeaker; 0 until enableSpeaker first runs.
     */
    public int mySavedVolume = 0;

    /**
     * The saved volume is restored only when the speakerphone is on; audioActive is cleared either
     * way.
     */
    public void disableSpeaker() {
        audioActive = false;
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, mySavedVolume,
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasCamera() {
        PackageManager manager = context.getPackageManager();
        return manager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public boolean hasMultipleCameras() {
        // False without a camera feature even if Camera reports several cameras.
        return hasCamera() && Camera.getNumberOfCameras() > 1;
    }

    /**
     * When role is true the user name is stored under MEETTING_MAIN_LECTURE_NUM before the SDK
     * call; otherwise the stored entry is removed.
     */
    public void joinLecture(final String userName, String psw, boolean role) {
        if (role) {
            PreferenceUtils.putString(context, "MEETTING_MAIN_LECTURE_NUM", userName);
        } else {
            PreferenceUtils.remove(context, "MEETTING_MAIN_LECTURE_NUM");
        }
        RKCloudMeeting.rkCloudMeetingManager.lookVideo(userName, psw, role);
    }

    /**
     * Keeps the screen on while an overlay exists; isVideo picks the host role when true and guest
     * when false, and the meeting is always video at 720 resolution.
     */
    public void dial(String userName, boolean isVideo) {
        if (floatView != null) {
            floatView.setKeepScreenOn(true);
        }

        RKCloudMeeting.rkCloudMeetingManager.dial(
                userName,
                isVideo ? RKCloudMeetingRole.RKMEETING_ROLE_HOST : RKCloudMeetingRole.RKMEETING_ROLE_GUEST,
                RKCloudMeetingType.MEETING_TYPE_VIDEO,
                RKCloudVMRslType.VIDEO_MEETING_RSL_720,
                stateListener
        );
    }

    /**
     * Like joinLecture but uses the SDK's current user name and leaves the stored entry alone.
     */
    public void watchVideo(String psw, boolean role) {
        RKCloudMeeting.rkCloudMeetingManager.
                lookVideo(RKCloud.getUserName(), psw, role);
    }

    public static void updateLayout(FloatMeetingManager manager) {
        manager.updateVideoLayout();
    }

    /**
     * Sizes the remote video as a square whose side is the shorter screen edge, e.g. 1080x1920
     * gives 1080x1080, pins it to the top of the container and moves it there behind other views
     * with a transparent background.
     */
    private void updateVideoLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float screenRatio = (float) (1.0 * width / height);
        if (screenRatio > 1.0F) {
            //略宽
            width = (int) (height * 1.0F);
        } else if (screenRatio < 1.0F) {
            height = (int) (width * 1.0F);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width,
                height
        );

        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Nothing moves until both setContainer and setRemoteView have supplied a view.
        if (container != null && remoteView != null) {
            container.removeAllViews();
            removeFromParent(remoteView);
            remoteView.setZOrderMediaOverlay(true);
            remoteView.setBackgroundColor(Color.TRANSPARENT);
            remoteView.setZOrderOnTop(false);
            container.addView(remoteView, params);
        }
    }

    /**
     * Expects an overlay to be shown, since updateViewLayout runs even when nothing was re-added;
     * MeetingStateListener checks isFloating before calling.
     */
    public void refreshRemoteView() {
        if (remoteView != null && floatView != null) {
            floatView.removeAllViews();
            remoteView.setZOrderMediaOverlay(true);
            remoteView.setBackgroundColor(Color.BLACK);
            remoteView.setZOrderOnTop(true);
            floatView.addView(remoteView);
        }
        windowManager.updateViewLayout(floatView, layoutParams);
    }

    public static SurfaceView setRemoteView(FloatMeetingManager manager, SurfaceView remoteRenderer) {
        manager.remoteView = remoteRenderer;
        return remoteRenderer;
    }

    public static boolean isFloating() {
        return floatView != null;
    }

    /**
     * Static accessors give the listeners access to per-instance fields; the setters return their
     * value so one call can feed another, as in FloatDragListener's press handling.
     */
    public static int setOffsetY(FloatMeetingManager manager, int rawY) {
        manager.offsetY = rawY;
        return rawY;
    }

    public static int getOffsetY(FloatMeetingManager manager) {
        return manager.offsetY;
    }

    public static int getDownY(FloatMeetingManager manager) {
        return manager.downY;
    }

    public static int setDownY(FloatMeetingManager manager, int downY) {
        manager.downY = downY;
        return downY;
    }

    /**
     * Returns the same static field as getRoomId.
     */
    public static String getCurrentRoomId() {
        return roomId;
    }

    public static MeetingEventListener getCallback(FloatMeetingManager floatMeeting) {
        return floatMeeting.callback;
    }

    public static RelativeLayout getFloatView() {
        return floatView;
    }

    public static WindowManager getWindowManager(FloatMeetingManager floatMeeting) {
        return floatMeeting.windowManager;
    }

    public static WindowManager.LayoutParams getLayoutParams(FloatMeetingManager floatMeeting) {
        return floatMeeting.layoutParams;
    }

    public static int setDownX(FloatMeetingManager manager, int downX) {
        manager.downX = downX;
        return downX;
    }

    public static int getDownX(FloatMeetingManager manager) {
        return manager.downX;
    }

    public static int getOffsetX(FloatMeetingManager manager) {
        return manager.offsetX;
    }

    public static int setOffsetX(FloatMeetingManager manager, int offsetX) {
        manager.offsetX = offsetX;
        return offsetX;
    }

    public static String getRoomId() {
        return roomId;
    }

    public static String getInviteCode() {
        return inviteCode;
    }

    public static String getTransmitUrl() {
        return transmitUrl;
    }

    public static boolean isManager() {
        return isManager;
    }
}
