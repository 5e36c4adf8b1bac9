package app.chat.group2;

import android.view.View;

public class HideBannerRunnable implements Runnable {

    public final UnfinishedActivityCheckTask owner;

    public HideBannerRunnable(final UnfinishedActivityCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.activeTip.layout.setVisibility(View.GONE);
    }
}
