package projector.connection;

/**
 * Where the file projection talks to: the chosen computer (HOST, set when the user picks it) on
 * its command port, and the local port the computer sends the rendered pages to.
 */
public class ConfirmDialogBuilder {
    /** The computer's command port. */
    public static final int PORT = 7003;
    /** The local port the rendered pages arrive on. */
    public static final int port = 7004;
    /** The chosen computer's address; none until the user picks one. */
    public static String HOST;
}
