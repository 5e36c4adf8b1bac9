// Stand-in for the RongKe cloud (RKCloud) multi-party voice/video meeting SDK: RKCloudVMRslType (SDK not served by any registry).
package com.rongkecloud.multiVoice;

/** Video resolution of a meeting. */
public enum RKCloudVMRslType {
    VIDEO_MEETING_RSL_360, VIDEO_MEETING_RSL_480, VIDEO_MEETING_RSL_720
}
