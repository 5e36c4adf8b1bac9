// Stand-in for the RongKe cloud (RKCloud) multi-party voice/video meeting SDK: InitCallBack (SDK not served by any registry).
package com.rongkecloud.sdkbase.interfaces;

/** Told whether the SDK started. */
public interface InitCallBack {

    void onSuccess();

    void onFail(int reason);
}
