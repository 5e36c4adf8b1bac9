package app.wifi.remind;

import android.view.View;

import app.location.support.DebouncedClickListener;
import app.location.support.PunchDialogManager;
import app.location.support.WifiPunchHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.WiFiPunchMainActivity;
import com.elnoren.study.account.AccountManager;

public class PunchClickListener extends DebouncedClickListener {

    public final WiFiPunchMainActivity activity;

    public PunchClickListener(WiFiPunchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (WifiPunchHelper.isPunchInProgress || !WiFiPunchMainActivity.isPunchAvailable(activity)) {
            return;
        }
        if (!WifiPunchHelper.isNetworkConnected(activity)) {
            return;
        }

        // The interval check is keyed by the current account's puid. Once the interval has
        // elapsed, the button is made unclickable before doPunch, so taps are ignored until
        // something re-enables it, such as the status 0 branch in PunchUploadObserver.
        if (WifiPunchHelper.isPunchIntervalElapsed(activity, AccountManager.getInstance().getAccount().getPuid())) {
            WiFiPunchMainActivity.getPunchButton(activity).setClickable(false);
            WiFiPunchMainActivity.setLoading(activity, false);
            WiFiPunchMainActivity.doPunch(activity, false, null, null);
        } else {
            PunchDialogManager.getInstance().showHint(activity, activity.getApplicationContext().getResources().getString(R.string.no_repeat_punch));
        }
    }
}
