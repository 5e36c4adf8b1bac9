/*
 * Defers one call of OpenLocalBookAction.execute with a fixed command string until run is invoked,
 * so the call can be posted as a Runnable.
 */
package app.jsbridge.handler;

class CommandRunnable implements Runnable {
    private final OpenLocalBookAction handler;
    private final String command;

    CommandRunnable(OpenLocalBookAction ownwer, String _command) {
        handler = ownwer;
        command = _command;
    }

    @Override
    public void run() {
        handler.execute(command);
    }
}
