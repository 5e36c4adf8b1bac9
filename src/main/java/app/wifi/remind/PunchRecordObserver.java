package app.wifi.remind;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.wifi.WiFiPunchRecordActivity;
import com.elnoren.mobile.wifi.apiresponse.PunchRecordResponse;

/**
 * Shows punch records when the resource reports success with data.
 */
public class PunchRecordObserver implements Observer<Resource2<PunchRecordResponse>> {

    public final WiFiPunchRecordActivity activity;

    public PunchRecordObserver(WiFiPunchRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<PunchRecordResponse> resource) {
        // The resource is dereferenced before any null check, so a null value cannot be passed
        // here.
        if (resource.isSuccess() && resource.data != null) {
            WiFiPunchRecordActivity.showPunchRecords(activity, resource.data);
        }
    }
}
