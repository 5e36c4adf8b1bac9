/*
 * Reads FloatMeetingManager's static state anew on each call.
 */
package app.study.mobile.bridge.service;

import app.meeting.ui.FloatMeetingManager;

/**
 * Service of the app: whether a video meeting is running in its floating window, so modules keep
 * the microphone and camera free.
 */
public class MeetingEventListener {

    public boolean isMeetingActive() {
        // Both must exist; an instance without a floating view counts as no meeting.
        return FloatMeetingManager.instance != null && FloatMeetingManager.floatView != null;
    }
}
