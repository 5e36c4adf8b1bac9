// Stand-in for the RongKe cloud (RKCloud) multi-party voice/video meeting SDK: RKCloudMeetingStateCallBack (SDK not served by any registry).
package com.rongkecloud.multiVoice.interfaces;

/** Told how a meeting call goes. */
public interface RKCloudMeetingStateCallBack {

    void onCallStateCallback(int event, int subEvent);

    void onConfControlResultCallBack(int type, int result);

    void onConfStateSYNCallBack();

    void onConfMemberStateChangeCallBack(String oper, int result);

    void onConfStateChangeCallBack(int action);
}
