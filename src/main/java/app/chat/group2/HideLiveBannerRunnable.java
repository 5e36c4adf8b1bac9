/*
 * Delayed task that hides the chatting activity's live tip bar by setting its layout to GONE.
 */
package app.chat.group2;

import android.view.View;

public class HideLiveBannerRunnable
    implements Runnable {
    public final LiveListCallback owner;

    public HideLiveBannerRunnable(LiveListCallback livelistcallback) {
        owner = livelistcallback;
    }

    @Override
    public void run() {
        owner.activity.liveTipBar.layout.setVisibility(View.GONE);
    }
}
