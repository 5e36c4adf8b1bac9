package com.elnoren.mobile.weixin;

/**
 * WeiXinLoadingActivity.
 */
public class WeiXinLoadingActivity {
}
