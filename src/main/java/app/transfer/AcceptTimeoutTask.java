/*
 * Runs the service's multicast listener when its Timer fires, on the Timer's background thread
 * rather than on the thread that scheduled it.
 */
package app.transfer;

import com.elnoren.booktransfer.AcceptFileService;

import java.util.TimerTask;

public class AcceptTimeoutTask extends TimerTask {
    // region Fields

    public final AcceptFileService owner;

    // endregion

    // region Constructors

    public AcceptTimeoutTask(AcceptFileService owner) {
        super();
        this.owner = owner;
    }

    // endregion

    // region TimerTask

    @Override
    public void run() {
        AcceptFileService.runMulticastListener(owner);
    }

    // endregion
}
