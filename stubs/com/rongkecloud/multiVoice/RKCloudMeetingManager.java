// Stand-in for the RongKe cloud (RKCloud) multi-party voice/video meeting SDK: the meeting manager (SDK not served by any registry).
package com.rongkecloud.multiVoice;

import android.view.SurfaceView;

import com.rongkecloud.multiVoice.interfaces.RKCloudMeetingStateCallBack;

/**
 * Places and controls meeting calls. The meeting server is not reachable here: a dial ends at once
 * (event 4, hang-up) and there is no remote video.
 */
public class RKCloudMeetingManager {

    public static final int CALL_EVENT_HANGUP = 4;

    private RKCloudMeetingStateCallBack stateCallBack;
    private boolean inCall;

    public void dial(String userName, RKCloudMeetingRole role, RKCloudMeetingType type, RKCloudVMRslType resolution,
                     RKCloudMeetingStateCallBack callBack) {
        stateCallBack = callBack;
        inCall = false;
        if (callBack != null) {
            callBack.onCallStateCallback(CALL_EVENT_HANGUP, 0);
        }
    }

    public void hangup() {
        inCall = false;
    }

    public boolean isInCall() {
        return inCall;
    }

    public void mute(String roomId, boolean mute, RKCloudMeetingMuteType type, String userName) {
    }

    public void kickOut(String roomId, String userName, boolean block) {
    }

    public void meetingMute(String userName, boolean mute) {
    }

    public void lookVideo(String userName, String password, boolean mainLecture) {
    }

    /** The view showing the remote video; none without a call. */
    public SurfaceView getRemoteRenderer() {
        return null;
    }
}
