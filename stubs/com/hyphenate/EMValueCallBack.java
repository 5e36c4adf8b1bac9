// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMValueCallBack (SDK not served by any registry).
package com.hyphenate;

/** Result of an asynchronous SDK call that yields a value. */
public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
