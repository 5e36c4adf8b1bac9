/*
 * Counts down on an Android Handler. start stores the count and posts a runnable; each run
 * decrements the count, then either reschedules itself and reports the new value or, at zero,
 * reports the end. The optional callback gets onStart synchronously inside start. The Handler
 * binds to the Looper of the thread that constructs it, so the timer must be created on a thread
 * that has one, and all callbacks run there.
 */
package app.account.verify;

import android.os.Handler;

public class CountdownTimer {
    public int remaining;
    public int intervalSeconds = 1;
    public Handler handler = new Handler();
    public TickRunnable tickRunnable = new TickRunnable();
    public CountdownCallback callback;

    public void start(int seconds, int interval) {
        remaining = seconds;
        intervalSeconds = interval;
        handler.postDelayed(tickRunnable, interval);
        if (callback != null) {
            callback.onStart();
        }
    }

    public void stop() {
        handler.removeCallbacks(tickRunnable);
        tickRunnable.cancel();
    }

    /**
     * @param callback the callback to set
     */
    public void setCallback(CountdownCallback callback) {
        this.callback = callback;
    }

    private class TickRunnable implements Runnable {
        public boolean cancelled;

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            remaining--;
            // With start(60, 1), onTick reports 59 down to 1, and the sixtieth run calls onFinish
            // instead.
            if (remaining == 0) {
                if (callback != null) {
                    callback.onFinish();
                }
            } else {
                handler.postDelayed(tickRunnable, 1000 * intervalSeconds);
                if (callback != null) {
                    callback.onTick(remaining);
                }
            }
        }
    }

    /**
     * 倒计时器回调
     *
     */
    public interface CountdownCallback {
        public void onStart();

        public void onTick(int countdown);

        public void onFinish();
    }
}
