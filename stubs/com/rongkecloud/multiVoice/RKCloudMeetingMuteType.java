// Stand-in for the RongKe cloud (RKCloud) multi-party voice/video meeting SDK: RKCloudMeetingMuteType (SDK not served by any registry).
package com.rongkecloud.multiVoice;

/** What to mute: microphone or camera. */
public enum RKCloudMeetingMuteType {
    MEETING_MUTE_TYPE_AUDIO, MEETING_MUTE_TYPE_VIDEO
}
