/*
 * Runnable that scrolls the email detail screen's ScrollView to its top via fullScroll with
 * FOCUS_UP.
 */
package app.email.listener;

import android.widget.ScrollView;

import com.elnoren.email.activity.EmailDetailActivity;

/**
 * 向上滚动ScrollView。
 */
public class ScrollUpTask implements Runnable {

    public final EmailDetailActivity activity;

    public ScrollUpTask(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EmailDetailActivity.getScrollView(activity).fullScroll(ScrollView.FOCUS_UP);
    }
}
