// Stand-in for Huawei HMS push (com.huawei.hms.support.api.push; not served by any reachable registry): PushReceiver.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Receives the push token and messages from HMS; override the callbacks needed. */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the token broadcast reaches a callback; HMS also hands push messages to onPushMsg.
        if (ACTION_TOKEN.equals(intent.getAction())) {
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            onToken(context, extras.getString("device_token"), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }
}
