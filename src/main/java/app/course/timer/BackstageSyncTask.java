package app.course.timer;

import com.elnoren.misavio.aphone.service.FyBackstageService;

import java.util.TimerTask;

/**
 * Timer task that calls back into the backstage service on each tick.
 */
public class BackstageSyncTask extends TimerTask {
    /**
     * The service is held for the task's lifetime; every tick calls into it.
     */
    public final FyBackstageService service;

    public BackstageSyncTask(FyBackstageService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread, not the main thread.
        service.onTimerTick();
    }
}
