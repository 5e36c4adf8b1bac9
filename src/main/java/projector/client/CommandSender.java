/*
 * Runs one numbered command over a ScreenshotClient's streams on whatever thread executes it. It
 * holds the client's lock for the whole exchange, so the exchange does not interleave with other
 * code that takes that lock, and it reports each outcome to the client's handler as a message
 * code.
 */
package projector.client;

import org.apache.commons.io.EndianUtils;

public class CommandSender implements Runnable {
    private final ScreenshotClient client;
    private final int command;
    private final int argument;

    public CommandSender(ScreenshotClient client, int command, int argument) {
        this.client = client;
        this.command = command;
        this.argument = argument;
    }

    public void run() {
        try {
            synchronized (ScreenshotClient.getLock(client)) {
                // If the client is closing, the command is dropped silently and no handler message
                // is sent.
                if (ScreenshotClient.isClosing(client)) {
                    return;
                }

                if (!client.isConnected()) {
                    // If the client is not connected, message 7 is posted and nothing is written.
                    ScreenshotClient.getHandler(client).sendEmptyMessage(7);
                    return;
                }

                int retCode;
                int retMsg;
                if (command == 1) {
                    // Command 1 writes the argument and then 257, each as a little-endian int, and
                    // blocks until two little-endian ints come back. Only the reply pair 6 and 257
                    // posts 5; any other pair posts nothing.
                    EndianUtils.writeSwappedInteger(ScreenshotClient.getOutputStream(client), argument);
                    EndianUtils.writeSwappedInteger(ScreenshotClient.getOutputStream(client), 257);
                    retCode = EndianUtils.readSwappedInteger(ScreenshotClient.getInputStream(client));
                    retMsg = EndianUtils.readSwappedInteger(ScreenshotClient.getInputStream(client));
                    if (retCode == 6 && retMsg == 257) {
                        ScreenshotClient.getHandler(client).sendEmptyMessage(5);
                    }
                } else if (command == 2) {
                    // Commands 2 and 3 write only the argument and post 3 or 4 without waiting for
                    // a reply. Any other command value does nothing.
                    retCode = argument;
                    EndianUtils.writeSwappedInteger(ScreenshotClient.getOutputStream(client), retCode);
                    ScreenshotClient.getHandler(client).sendEmptyMessage(3);
                } else if (command == 3) {
                    retCode = argument;
                    EndianUtils.writeSwappedInteger(ScreenshotClient.getOutputStream(client), retCode);
                    ScreenshotClient.getHandler(client).sendEmptyMessage(4);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // Any failure, including a failed stream read or write, posts 6.
            ScreenshotClient.getHandler(client).sendEmptyMessage(6);
        }
    }
}
