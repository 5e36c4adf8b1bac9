// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMCallBack (SDK not served by any registry).
package com.hyphenate;

/** Result of an asynchronous SDK call. */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
