// Stand-in for the RongKe cloud (RKCloud) multi-party voice/video meeting SDK: RKCloudMeetingRole (SDK not served by any registry).
package com.rongkecloud.multiVoice;

/** A participant's role. */
public enum RKCloudMeetingRole {
    RKMEETING_ROLE_HOST, RKMEETING_ROLE_GUEST
}
