package app.email.common;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per interval (ms, 1000 unless given): a click that
 * follows the last one sooner is dropped. Subclasses override onSingleClick, or onClick to take
 * every click.
 */
public class BaseClickListener implements View.OnClickListener {
    public static final int DEFAULT_INTERVAL = 1000;

    public final int interval;
    public long lastClickTime;

    public BaseClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public BaseClickListener(int interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    /** A click that came at least the interval after the one before. */
    public void onSingleClick(View v) {
    }
}
