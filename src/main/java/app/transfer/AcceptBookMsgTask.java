/*
 * Runs one session's book-info receive step on its own thread, so the Bluetooth listener that
 * starts it can go back to accepting sockets while the exchange goes on.
 */
package app.transfer;

import android.util.Log;

public class AcceptBookMsgTask implements Runnable {
    // region Fields

    public final BluetoothListenTask owner;
    public final ReceiveSession fnf;

    // endregion

    // region Constructors

    public AcceptBookMsgTask(BluetoothListenTask owner, ReceiveSession fnf) {
        this.owner = owner;
        this.fnf = fnf;
    }

    // endregion

    // region Runnable

    @Override
    public void run() {
        Log.d("AcceptFileService", "fnf.acceptBookMsg();......");
        fnf.receiveBookInfo();
    }

    // endregion
}
