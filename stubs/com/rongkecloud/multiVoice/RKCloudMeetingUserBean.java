// Stand-in for the RongKe cloud (RKCloud) multi-party voice/video meeting SDK: RKCloudMeetingUserBean (SDK not served by any registry).
package com.rongkecloud.multiVoice;

/** A meeting participant: account and audio/video state (2: on). */
public class RKCloudMeetingUserBean {

    public int audioState;
    public int videoState;
    private final String attendeeAccount;

    public RKCloudMeetingUserBean(String attendeeAccount) {
        this.attendeeAccount = attendeeAccount;
    }

    public String getAttendeeAccount() {
        return attendeeAccount;
    }
}
