package app.wifi.remind;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.wifi.WiFiPunchMainActivity;
import com.fanzhou.loader.Result;

public class PunchUploadObserver implements Observer<Result> {

    public final WiFiPunchMainActivity activity;

    public PunchUploadObserver(WiFiPunchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Result result) {
        if (result != null && result.getStatus() == 1) {
            WiFiPunchMainActivity.getLoadingView(activity).hide();
            // The data is assumed to be a DalneTiaFile1 whenever status is 1; its object id is
            // sent with the remark.
            DalneTiaFile1 dalneTiaFile1 = (DalneTiaFile1) result.getData();
            WiFiPunchMainActivity.submitPunch(activity, WiFiPunchMainActivity.getPunchDialog(activity).getRemark(), dalneTiaFile1.getObjectId());
        } else if (result != null && result.getStatus() == 0) {
            WiFiPunchMainActivity.getPunchDialog(activity).dismiss();
            // Undoes the setClickable(false) that PunchClickListener applies before starting a
            // punch.
            WiFiPunchMainActivity.getPunchButton(activity).setClickable(true);
            WiFiPunchMainActivity.setLoading(activity, false);
        }
    }
}
