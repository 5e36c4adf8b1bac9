package app.clearcache.ui;

import java.util.TimerTask;

/**
 * Timer task that resets the UpdateChecker state to 0
 */
public class ResetTimerTask extends TimerTask {

    public final UpdateChecker owner;

    public ResetTimerTask(UpdateChecker owner) {
        this.owner = owner;
    }

	@Override
	public void run() {
        // Runs on the Timer thread, not the main thread.
        UpdateChecker.setState(owner, 0);
	}
}
