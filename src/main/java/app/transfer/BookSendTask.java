/*
 * Applies a control op to one ReceiveSession on its own thread; AcceptControlReceiver starts it.
 */
package app.transfer;

public class BookSendTask implements Runnable {
    // region Fields

    public final AcceptControlReceiver acceptControlReceiver;
    public final int op;
    public final ReceiveSession fnf;

    // endregion

    // region Constructors

    public BookSendTask(AcceptControlReceiver acceptControlReceiver, int op, ReceiveSession fnf) {
        this.acceptControlReceiver = acceptControlReceiver;

        this.op = op;
        this.fnf = fnf;
    }

    // endregion

    // region Runnable

    @Override
    public void run() {
        // Only op 11 acts: the session is cancelled before its connections are closed. Every other
        // value, including the default -1, does nothing.
        if (op == 11) {
            fnf.cancel();
            fnf.closeConnections();
        }
    }

    // endregion
}
