/*
 * One tick of CountdownTimer: it increments the timer's elapsedSeconds, reports the new value to
 * the timer's listener, and reposts itself on the timer's handler one second later.
 */
package app.course.attach;

public class TimerTickTask implements Runnable{
     public final  CountdownTimer mTimer;

    public TimerTickTask(CountdownTimer timer) {
        this.mTimer = timer;
    }
    @Override
    public void run() {
        mTimer.elapsedSeconds++;
        mTimer.getListener().onTick(mTimer.elapsedSeconds);
        mTimer.handler.postDelayed(this, 1000L);
    }
}
