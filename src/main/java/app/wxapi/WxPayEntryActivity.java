/*
 * Receives WeChat SDK results. onCreate builds the API from the configured app id and feeds the
 * launch intent to handleIntent with this activity as handler. onResp turns a payment response
 * into a ToggleState event on EventBus, true for errCode 0 and false otherwise. The activity then
 * finishes.
 */
package app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import app.common.AppConfig;
import app.pay.state.ToggleState;

public class WxPayEntryActivity extends Activity implements IWXAPIEventHandler {

 public static final String TAG = "WXPayEntryActivity";

 public IWXAPI api;

 @Override
    public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, AppConfig.WECHAT_APP_ID);

  api.handleIntent(getIntent(), this);
 }

 @Override
 public void onNewIntent(Intent intent) {
  super.onNewIntent(intent);
  // Replaces the stored intent so later getIntent calls see this one, then hands it to the SDK.
  setIntent(intent);
  api.handleIntent(intent, this);
 }

 @Override
 public void onReq(BaseReq req) {
 }

 @Override
 public void onResp(BaseResp resp) {
  Log.d(TAG, "onPayFinish, errCode = " + resp.errCode+";"+"resp.getType()="+resp.getType());
   if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
       // Only errCode 0 counts as success; any other code, including a user cancel, posts false.
       if(resp.errCode==0){
           //支付成功
           EventBus.getDefault().post(new ToggleState(true));

       }else {
           EventBus.getDefault().post(new ToggleState(false));
           //支付失败

       }

   }
    // Closes the screen for every response type, not only payments.
    finish();

 }
}
