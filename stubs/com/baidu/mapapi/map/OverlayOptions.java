// Stand-in for the Baidu map SDK (BaiduLBS): OverlayOptions (SDK not served by any registry).
package com.baidu.mapapi.map;

/** Describes something drawn over the map. */
public abstract class OverlayOptions {
}
