/*
 * Loads the stored reminders of one puid on a background thread and wraps them in a WiFiReminder
 * inside a Resource2 for AsyncLoader2 to publish.
 */
package app.remind.db;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import app.net.resource.Resource2;

import com.elnoren.mobile.wifi.apiresponse.WiFiReminder;
import com.elnoren.mobile.wifi.bean.RemindInfo;

import java.util.List;

public class ReminderLoader extends AsyncLoader2<String, WiFiReminder> {
    public final ReminderRepository reminderRepository;
    public final Context context;
    public final String puid;

    public ReminderLoader(ReminderRepository reminderRepository, Context context, String puid) {
        this.reminderRepository = reminderRepository;
        this.context = context;
        this.puid = puid;
    }

    @NonNull
    @Override
    public Resource2<WiFiReminder> loadInBackground(String params) {
        Resource2<WiFiReminder> data;
        // Any Throwable, including one from the database lookup, is logged and returned as an
        // error resource with null data. The loader's Observable therefore does not fail from
        // here, and ResultObserver sees onNext and then onComplete.
        try {
            WiFiReminder wiFiReminder = new WiFiReminder();
            RemindRepository rr = RemindRepository.getInstance(context);
            List<RemindInfo> remindInfos = rr.listRemindInfos(puid);
            wiFiReminder.setRemindInfoList(remindInfos);
            data = Resource2.success(wiFiReminder);
        } catch (Throwable throwable) {
            Log.e(ReminderRepository.getTag(), Log.getStackTraceString(throwable));
            data = Resource2.error(throwable, null);
        }
        return data;
    }


}
