/*
 * Runnable that scrolls the email detail screen's ScrollView to its bottom via fullScroll with
 * FOCUS_DOWN.
 */
package app.email.listener;

import android.widget.ScrollView;

import com.elnoren.email.activity.EmailDetailActivity;

/**
 * 向下滚动ScrollView。
 */
public class ScrollDownTask implements Runnable {

    public final EmailDetailActivity activity;

    public ScrollDownTask(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EmailDetailActivity.getScrollView(activity).fullScroll(ScrollView.FOCUS_DOWN);
    }
}
