/*
 * Carries an address from the caller so that the service's user-name reply to that address runs on
 * its own thread instead of blocking the caller.
 */
package app.transfer;

import com.elnoren.booktransfer.AcceptFileService;

import java.net.InetAddress;

public class ConnectIpTask implements Runnable {
    // region Fields

    public final AcceptFileService owner;
    public final InetAddress inetAddress;

    // endregion

    // region Constructors

    public ConnectIpTask(AcceptFileService owner, InetAddress inetAddress) {
        this.owner = owner;
        this.inetAddress = inetAddress;
    }

    // endregion

    // region Runnable

    @Override
    public void run() {
        AcceptFileService.replyUserNameFor(owner, inetAddress);
    }

    // endregion
}
