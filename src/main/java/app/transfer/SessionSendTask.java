/*
 * Runs a session's receiveBookInfo step on its own thread for the service's Wi-Fi listener;
 * AcceptBookMsgTask runs the same step for Bluetooth sessions.
 */
package app.transfer;

import com.elnoren.booktransfer.AcceptFileService;

public class SessionSendTask implements Runnable {
    // region Fields

    public final AcceptFileService.WifiListenerTask owner;
    public final ReceiveSession session;

    // endregion

    // region Constructors

    public SessionSendTask(AcceptFileService.WifiListenerTask owner, ReceiveSession session) {
        this.owner = owner;
        this.session = session;
    }

    // endregion

    // region Runnable

    @Override
    public void run() {
        session.receiveBookInfo();
    }

    // endregion
}
