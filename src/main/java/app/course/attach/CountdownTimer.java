/*
 * Lazily created shared timer that counts seconds upward on the main thread. start posts
 * TimerTickTask, which increments elapsedSeconds, reports it to the listener and reposts itself
 * every second until stop removes it.
 */
package app.course.attach;

import android.os.Handler;
import android.os.Looper;

public class CountdownTimer {

    public static CountdownTimer instance;

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * stop does not reset this, so a later start continues from the previous count.
     */
    public int elapsedSeconds = 0;

    public Runnable tickTask = new TimerTickTask(this);

    public TickListener listener;

    public static CountdownTimer getInstance(){
        if (instance == null) {
            synchronized (CountdownTimer.class) {
                if (instance == null) {
                    instance = new CountdownTimer();
                }
            }
        }
        return instance;
    }

    public void start(){
        // Posts without delay, so the first tick comes at once with count 1; a listener must be
        // set first because each tick calls it directly.
        handler.post(tickTask);
    }
    public void stop(){
        handler.removeCallbacks(tickTask);
    }
    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public TickListener getListener() {
        return listener;
    }

    public interface TickListener {
        void onTick(int currentSeconds);
    }
}
