/*
 * Records a subscription change by passing its time to TimeRecorder.setUpdateTime.
 */
package app.core.mobile.subscribe.data;

import android.content.Context;

import app.mobile.main.record.time.TimeRecorder;

/**
 * When the subscriptions were last changed: the resource list's update time, so the lists that
 * show subscriptions reload.
 */
public class SubscribePrefs {

    public static void saveUpdateTime(Context context, long time) {
        TimeRecorder.setUpdateTime(context, time);
    }
}
