// Stand-in for the Baidu location SDK (BaiduLBS): BDLocationListener (SDK not served by any registry).
package com.baidu.location;

/** Receives the location fixes of a LocationClient. */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
