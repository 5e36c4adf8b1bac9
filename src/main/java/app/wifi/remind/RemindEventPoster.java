/*
 * Each run posts a RemindStateEvent with enabled set to true on the default EventBus, where
 * registered subscribers receive it.
 */
package app.wifi.remind;

import com.elnoren.mobile.wifi.RemindSettingActivity;

import org.greenrobot.eventbus.EventBus;

public class RemindEventPoster implements Runnable {
    public final RemindSettingActivity activity;

    public RemindEventPoster(RemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new RemindStateEvent(true));
    }
}
