/*
 * Runs a session's acceptBook step on its own thread, so the service thread that creates it does
 * not block during the book transfer.
 */
package app.transfer;

import com.elnoren.booktransfer.AcceptFileService;

public class SessionRunTask implements Runnable {
    // region Fields

    public final AcceptFileService owner;
    public final ReceiveSession session;

    // endregion

    // region Constructors

    public SessionRunTask(AcceptFileService owner, ReceiveSession session) {
        this.owner = owner;
        this.session = session;
    }

    // endregion

    // region Runnable

    @Override
    public void run() {
        session.acceptBook();
    }

    // endregion
}
