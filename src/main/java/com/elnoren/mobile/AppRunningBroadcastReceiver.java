/*
 * Switches CommonUtils2 between foreground and background handling in response to two broadcast
 * actions, whose names configureSdks builds from the application id.
 */
package com.elnoren.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.util.CommonUtils2;
import app.study.base.util.ListUtils;

/**
 * 程序运行在前台还是后台的广播
 *
 */
public class AppRunningBroadcastReceiver extends BroadcastReceiver {

    /**
     * Compares the action with ListUtils.startAction and then stopAction; any other action does
     * nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ListUtils.startAction)) {
            CommonUtils2.onAppForeground(context);
        } else if (intent.getAction().equals(ListUtils.stopAction)) {
            CommonUtils2.onAppBackground(context);
        }
    }

}
