/*
 * Starts a ReminderLoader per puid and registers it through addItem, so size listeners hear the
 * new count, then returns its LiveData. Call this on the main thread, because execute sets a
 * loading value at once.
 */
package app.remind.db;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import app.net.resource.Resource2;

import com.elnoren.mobile.wifi.apiresponse.WiFiReminder;

/**
 * 从数据库读取提醒列表
 */
public class ReminderRepository extends ObservableItemList {

    public static final String TAG = "f";


    public static String getTag() {
        return TAG;
    }

    public LiveData<Resource2<WiFiReminder>> getReminders(final Context context, final String puid) {
        ReminderLoader loader = new ReminderLoader(this, context, puid);
        addItem(loader);
        return loader.execute(puid);
    }

}
