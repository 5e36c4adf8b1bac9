/*
 * Finishes the listener's activity from the Timer's background thread once the close-animation
 * delay set by OutsideTouchListener has passed.
 */
package app.transfer;

import java.util.TimerTask;

public class FinishActivityTask extends TimerTask {
    // region Fields

    public final OutsideTouchListener owner;

    // endregion

    // region Constructors

    public FinishActivityTask(OutsideTouchListener owner) {
        super();
        this.owner = owner;
    }

    // endregion

    // region TimerTask

    @Override
    public void run() {
        owner.activity.finish();
    }

    // endregion
}
