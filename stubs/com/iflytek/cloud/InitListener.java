// Stand-in for the iFlytek speech SDK (MSC): InitListener (SDK not served by any registry).
package com.iflytek.cloud;

/** Told when a speech engine finished starting (code 0: success). */
public interface InitListener {

    void onInit(int code);
}
