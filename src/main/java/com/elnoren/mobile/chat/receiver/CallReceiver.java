/*
 * Opens VoiceCallActivity as an incoming call when a call broadcast names a caller. The broadcast
 * is skipped when nobody has logged in, when the type is set to something other than "voice", or
 * when a voice call manager already exists.
 */
package com.elnoren.mobile.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elnoren.mobile.chat.manager.VoiceCallManager;
import com.elnoren.mobile.chat.ui.VoiceCallActivity;
import com.hyphenate.chat.EMClient;

/**
 * Hears the chat client's incoming-call broadcast and opens the voice call screen for the caller
 * ("from"), unless the user is not logged in or a call is already going on.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            return;
        }
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        // A missing type counts as a voice call; only a type that is set to something else is
        // ignored.
        if (TextUtils.isEmpty(from) || (type != null && !"voice".equals(type))) {
            return;
        }
        if (VoiceCallManager.hasInstance()) {
            return;
        }
        Intent callIntent = new Intent(context, VoiceCallActivity.class);
        callIntent.putExtra("username", from);
        callIntent.putExtra("isComingCall", true);
        // A receiver's context is not an Activity, so the call screen has to be started in a new
        // task.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }
}
