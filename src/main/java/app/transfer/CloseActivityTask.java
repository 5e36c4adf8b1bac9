/*
 * TimerTask that finishes the activity of the given touch listener when the timer fires;
 * ActivityTouchListener schedules it after its close animation.
 */
package app.transfer;

import java.util.TimerTask;

public class CloseActivityTask extends TimerTask
{
	public final ActivityTouchListener touchHandler;
	
	public CloseActivityTask(ActivityTouchListener touchHandler) {
		super();
		this.touchHandler = touchHandler;
	}

	@Override
	public void run() {
		touchHandler.activity.finish();
	}
}
