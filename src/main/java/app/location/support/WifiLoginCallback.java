/*
 * Retrofit callback that starts an automatic punch once punch records come back. With at least one
 * record it marks a punch in progress, posts a non-sticky ReminderFlags(true, false), then picks a
 * route. On Wi-Fi it starts manual location and validates with the access point's MAC and no
 * coordinates. On mobile data it starts auto location, whose callback later validates with
 * coordinates. Empty records, no network, an error response or a failure end the punch as failed.
 */
package app.location.support;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.attachment.media.ListUtils;
import app.wifi.remind.ReminderFlags;

import com.elnoren.mobile.wifi.bean.WiFiBean;

import org.greenrobot.eventbus.EventBus;

public class WifiLoginCallback implements Callback<String> {

    public final PunchManager presenter;

    public WifiLoginCallback(PunchManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<String> call2, Response<String> response) {
        if (response.isSuccessful() && null != response.body()) {
            if (ListUtils.isNotEmpty(presenter.parsePunchRecords(response.body()))) {
                WifiPunchHelper.isPunchInProgress = true;
                EventBus.getDefault().post(new ReminderFlags(true, false));
                // Wi-Fi is checked first, so when Wi-Fi and mobile data are both up the Wi-Fi
                // route is taken.
                if (WifiPunchHelper.isWifiConnected(PunchManager.getContext().getApplicationContext())) {
                    WiFiBean wifiBean = WifiPunchHelper.getWifiBean(PunchManager.getContext().getApplicationContext());
                    presenter.startManualLocation();
                    presenter.validatePunch("", wifiBean.getWifiMacAddress());
                } else if (WifiPunchHelper.isMobileDataConnected(PunchManager.getContext().getApplicationContext())) {
                    presenter.startAutoLocation();
                } else {
                    presenter.notifyPunchFinished(false);
                }
            } else {
                presenter.notifyPunchFinished(false);
            }
        } else {
            presenter.notifyPunchFinished(false);
        }
    }

    @Override
    public void onFailure(Call<String> call2, Throwable t) {
        presenter.notifyPunchFinished(false);
    }
}
