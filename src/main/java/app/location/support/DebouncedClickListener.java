/*
 * Lets subclasses handle a click in onDebouncedClick at most once per 2000 ms window, with each
 * click reported to the instrumentation agent on entry and exit.
 */
package app.location.support;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;

@NBSInstrumented
public abstract class DebouncedClickListener implements View.OnClickListener {
    public static final int DEBOUNCE_INTERVAL = 2000; // 2秒钟防抖动间隔
    public long lastClickTime = 0L;

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict: after a click at 10000 ms, clicks at 11500 or 12000 are
        // dropped and 12001 passes; dropped clicks leave lastClickTime unchanged.
        if (currentTime - lastClickTime > DEBOUNCE_INTERVAL) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
