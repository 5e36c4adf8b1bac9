// Stand-in for the RongKe cloud (RKCloud) multi-party voice/video meeting SDK: RKCloudMeetingType (SDK not served by any registry).
package com.rongkecloud.multiVoice;

/** Voice or video meeting. */
public enum RKCloudMeetingType {
    MEETING_TYPE_VOICE(1), MEETING_TYPE_VIDEO(2);

    private final int meetingType;

    RKCloudMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }

    public int getMeetingType() {
        return meetingType;
    }
}
