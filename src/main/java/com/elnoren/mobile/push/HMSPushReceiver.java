/*
 * Receives the Huawei HMS push token and forwards it to the EMClient chat service with the app ID
 * from StudyBuildConfig. A missing or empty token is only logged as an error.
 */
package com.elnoren.mobile.push;

import android.content.Context;
import android.os.Bundle;

import com.elnoren.mobile.StudyBuildConfig;
import com.huawei.hms.support.api.push.PushReceiver;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

public class HMSPushReceiver extends PushReceiver {
    public static final String TAG = "HMSPushReceiver";



    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // Both null and empty tokens fall into the failure branch, so only a real token is sent to
        // the server.
        if(token != null && !token.equals("")) {
            EMLog.d("HWHMSPush", "register huawei hms push token success");
            EMClient.getInstance().sendHMSPushTokenToServer(StudyBuildConfig.HUAWEI_APPID, token);
        } else {
            EMLog.e("HWHMSPush","register huawei hms push token fail!");
        }
    }

}
