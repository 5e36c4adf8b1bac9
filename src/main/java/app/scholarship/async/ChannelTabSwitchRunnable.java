/*
 * Switches the channel screen to tabIndex when run: it stores the channel, moves the select bar to
 * the position the activity derives for it, then refreshes the view. The position is read after
 * setChannel, so it reflects the new channel.
 */
package app.scholarship.async;

import com.fanzhou.scholarship.ui.ResourceChannelActivity;

public class ChannelTabSwitchRunnable implements Runnable {

    public final ResourceChannelActivity activity;
    public final int tabIndex;

    public ChannelTabSwitchRunnable(ResourceChannelActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        ResourceChannelActivity.setChannel(activity, tabIndex);
        ResourceChannelActivity.getSelectBar(activity).selectTab(ResourceChannelActivity.getChannelPosition(activity));
        ResourceChannelActivity.updateChannelView(activity);
    }
}
