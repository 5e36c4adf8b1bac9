package app.wifi.remind;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.wifi.util.ListUtils;
import app.net.resource.Resource2;

import com.elnoren.mobile.wifi.WiFiRemindActivity;
import com.elnoren.mobile.wifi.apiresponse.WiFiReminder;
import com.elnoren.mobile.wifi.bean.RemindInfo;

import java.util.List;

public class RemindObserver implements Observer<Resource2<WiFiReminder>> {

    public final WiFiRemindActivity activity;

    public RemindObserver(WiFiRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<WiFiReminder> resource) {
        if (resource.isSuccess() && resource.data != null) {
            List<RemindInfo> remindInfoList = resource.data.getRemindInfoList();
            // Clearing first means a response with a null or empty list empties the screen instead
            // of keeping old entries. Because the list is rebuilt each time, entries from earlier
            // responses are never doubled.
            WiFiRemindActivity.getRemindList(activity).clear();
            if (!ListUtils.isEmpty(remindInfoList)) {
                WiFiRemindActivity.getRemindList(activity).addAll(remindInfoList);
            }
            WiFiRemindActivity.notifyRemindListChanged(activity);
            WiFiRemindActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
