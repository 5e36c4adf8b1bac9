/*
 * Executes one ProjectorClient command on its own thread while holding the client's lock, which
 * close() also takes around socket.close(). Results are posted as message codes to client.handler,
 * which turns them into listener calls. Command 17 writes one long, command 4 uploads the file
 * named in the extras, and command 1 or any other value writes nothing.
 */
package projector.connection;

import android.os.Bundle;

import org.apache.commons.io.EndianUtils;

/**
 * 指令执行任务
 */
public class CommandTask implements Runnable {
    private final int command;
    private final Bundle extras;
    private final ProjectorClient client;

    public CommandTask(ProjectorClient client, int command, Bundle extras) {
        this.client = client;
        this.command = command;
        this.extras = extras;
    }

    @Override
    public void run() {
        try {
            synchronized (ProjectorClient.getLock(client)) {
                // closed is set by close() and never reset, so after a close every task returns
                // here without posting any message.
                if (ProjectorClient.isClosed(client)) {
                    return;
                }
                if (!client.isSocketOpen()) {
                    // A socket that is missing, closed or unconnected ends up as onDisconnected on
                    // the handler's thread.
                    client.handler.sendEmptyMessage(ProjectorClient.ProjectorMessageHandler.MSG_DISCONNECTED);
                    return;
                }
                switch (command) {
                    case 17: {
                        // writeSwappedLong writes the value 17 as 8 little-endian bytes.
                        EndianUtils.writeSwappedLong(client.output, 17L);
                        break;
                    }
                    case 4: {
                        // This is true only when the server accepts the upload with a positive
                        // count. A missing file, a rejection or a read failure all give false, and
                        // false leads to onUploadFailed.
                        if (ProjectorClient.sendFileFromBundle(client, extras)) {
                            client.handler.sendEmptyMessage(ProjectorClient.ProjectorMessageHandler.MSG_UPLOAD_SUCCEEDED);
                        } else {
                            client.handler.sendEmptyMessage(ProjectorClient.ProjectorMessageHandler.MSG_UPLOAD_FAILED);
                        }
                        break;
                    }
                    // Command 1 holds the lock but sends nothing.
                    case 1: {
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            // This catches Throwable, so any failure while writing is reported as a send error.
            e.printStackTrace();
            client.handler.sendEmptyMessage(ProjectorClient.ProjectorMessageHandler.MSG_SEND_ERROR);
        }
    }
}
