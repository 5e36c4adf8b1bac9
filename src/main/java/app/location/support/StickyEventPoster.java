/*
 * Runnable that posts a sticky ReminderFlags(false, enabled) on the default EventBus, so
 * subscribers that register later still receive the latest value.
 */
package app.location.support;

import app.wifi.remind.ReminderFlags;

import org.greenrobot.eventbus.EventBus;

public class StickyEventPoster implements Runnable {

    public final PunchManager presenter;

    public final boolean enabled;

    public StickyEventPoster(PunchManager presenter, boolean status) {
        this.presenter = presenter;
        enabled = status;
    }

    @Override
    public void run() {
        EventBus.getDefault().postSticky(new ReminderFlags(false, enabled));
    }
}
