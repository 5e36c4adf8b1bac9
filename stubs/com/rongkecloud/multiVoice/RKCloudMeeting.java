// Stand-in for the RongKe cloud (RKCloud) multi-party voice/video meeting SDK: RKCloudMeeting (SDK not served by any registry).
package com.rongkecloud.multiVoice;

/** The meeting module: started after the SDK, it holds the meeting manager. */
public class RKCloudMeeting {

    public static RKCloudMeetingManager rkCloudMeetingManager = new RKCloudMeetingManager();

    public static void init() {
        if (rkCloudMeetingManager == null) {
            rkCloudMeetingManager = new RKCloudMeetingManager();
        }
    }
}
