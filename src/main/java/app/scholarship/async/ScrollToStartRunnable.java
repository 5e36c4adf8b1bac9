/*
 * Runnable that scrolls the channel select bar fully to its left edge with
 * fullScroll(View.FOCUS_LEFT), so the scroll can be posted and run later.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.scholarship.ui.ResourceChannelActivity;

public class ScrollToStartRunnable implements Runnable {

    public final ResourceChannelActivity activity;

    public ScrollToStartRunnable(ResourceChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ResourceChannelActivity.getSelectBar(activity).fullScroll(View.FOCUS_LEFT);
    }
}
