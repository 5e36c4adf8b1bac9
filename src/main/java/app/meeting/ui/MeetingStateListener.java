/*
 * Receives meeting events from the SDK for one FloatMeetingManager and either acts on them or
 * passes them on to the manager's MeetingEventListener when one is set. Event 1 resets call flags,
 * events 3 and 4 place the remote video in the overlay or the full-screen container, and event 4
 * also ends a floating meeting.
 */
package app.meeting.ui;

import com.rongkecloud.multiVoice.RKCloudMeeting;
import com.rongkecloud.multiVoice.RKCloudMeetingType;
import com.rongkecloud.multiVoice.interfaces.RKCloudMeetingStateCallBack;

public class MeetingStateListener implements RKCloudMeetingStateCallBack {
    public final FloatMeetingManager floatMeeting;

    public MeetingStateListener(FloatMeetingManager meeting) {
        floatMeeting = meeting;
    }

    @Override
    public void onCallStateCallback(int event, int subEvent) {
        switch (event) {
            case 1: {
                // The floating argument is true, so camera detection runs on every event 1.
                FloatMeetingManager.prepareCall(floatMeeting, "", true);
                break;
            }
            case 3:
            case 4: {
                //视频会议才会回调
                if (2 == RKCloudMeetingType.MEETING_TYPE_VIDEO.getMeetingType() && event == 3) {
                    FloatMeetingManager.setRemoteView(floatMeeting, RKCloudMeeting.rkCloudMeetingManager.getRemoteRenderer());
                    floatMeeting.enableSpeaker();
                }
                if (FloatMeetingManager.isFloating()) {
                    floatMeeting.refreshRemoteView();
                } else {
                    FloatMeetingManager.updateLayout(floatMeeting);
                }
                // Event 4 reaches the listener only while no overlay is shown and when subEvent is
                // not 9.
                if (event == 4 && subEvent != 9 && !FloatMeetingManager.isFloating()
                        && FloatMeetingManager.getCallback(floatMeeting) != null) {
                    FloatMeetingManager.getCallback(floatMeeting).onCallStatus(event, subEvent);
                }
                // A floating meeting is ended on event 4 rather than reported; hangUp also removes
                // the overlay.
                if (FloatMeetingManager.isFloating() && event == 4) {
                    floatMeeting.hangUp();
                }
                break;
            }
        }
    }

    @Override
    public void onConfControlResultCallBack(int type, int result) {
        // Control results and state changes below go to the listener only when one is set;
        // otherwise they are dropped.
        if (FloatMeetingManager.getCallback(floatMeeting) != null) {
            FloatMeetingManager.getCallback(floatMeeting).onControlResult(type, result);
        }
    }

    @Override
    public void onConfStateSYNCallBack() {
    }

    @Override
    public void onConfMemberStateChangeCallBack(String oper, int result) {
        if (FloatMeetingManager.getCallback(floatMeeting) != null) {
            FloatMeetingManager.getCallback(floatMeeting).onMemberStatusChanged(oper, result);
        }
    }

    @Override
    public void onConfStateChangeCallBack(int action) {
        if (FloatMeetingManager.getCallback(floatMeeting) != null) {
            FloatMeetingManager.getCallback(floatMeeting).onMeetingStateChanged(action);
        }
    }
}
