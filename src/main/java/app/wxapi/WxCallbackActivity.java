/*
 * Reuses the Umeng WeChat callback activity unchanged, adding no behavior.
 */
package app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WxCallbackActivity extends WXCallbackActivity{

}
