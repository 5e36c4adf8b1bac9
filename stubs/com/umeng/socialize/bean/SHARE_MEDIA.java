// Stand-in for the Umeng share SDK: SHARE_MEDIA (SDK not served by any registry).
package com.umeng.socialize.bean;

/** The platforms a share can go to. */
public enum SHARE_MEDIA {
    /**
     * The SDK lists many more platforms.
     */
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SINA, SMS, EMAIL, MORE
}
