/*
 * Runnable that scrolls the channel select bar by calling fullScroll with the stored position, so
 * the scroll can be posted and run later.
 */
package app.scholarship.async;

import com.fanzhou.scholarship.ui.ResourceChannelActivity;

public class ScrollToPositionRunnable implements Runnable {

    public final ResourceChannelActivity activity;
    public final int position;

    public ScrollToPositionRunnable(ResourceChannelActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        ResourceChannelActivity.getSelectBar(activity).fullScroll(position);
    }
}
