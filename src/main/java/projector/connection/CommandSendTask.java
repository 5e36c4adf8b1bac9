/*
 * Runs one request-and-reply exchange on a SocketClient's socket in a background thread. It writes
 * the command's two ints, reads two ints back, and reports them as a received Cmd through the
 * client's static notify methods. If the socket is not open, or any step throws, the original
 * command is reported as sent instead.
 */
package projector.connection;

import com.elnoren.mobile.projector.pptprojector.bean.Cmd;

import org.apache.commons.io.EndianUtils;

/**
 * 发送指令子线程
 */
public class CommandSendTask implements Runnable {

    private final SocketClient client;
    private final Cmd command;

    public CommandSendTask(SocketClient client, Cmd command) {
        this.client = client;
        this.command = command;
    }

    @Override
    public void run() {
        try {
            if (client.isSocketOpen()) {
                // The streams are fetched from the current socket on every run and stored in the
                // client, because the static getters below read them from there.
                SocketClient.setOutput(client, SocketClient.getSocket(client).getOutputStream());
                SocketClient.setInput(client, SocketClient.getSocket(client).getInputStream());
                // writeSwappedInteger writes each int in little-endian byte order, cmd first and
                // then result, so 8 bytes go out in total.
                EndianUtils.writeSwappedInteger(SocketClient.getOutputStream(client), command.getCmd());
                EndianUtils.writeSwappedInteger(SocketClient.getOutputStream(client), command.getResult());
                // This blocks until the peer sends 8 bytes back, and reads them in the same
                // cmd-then-result order as the request.
                final int cmd = EndianUtils.readSwappedInteger(SocketClient.getInputStream(client));
                final int result = EndianUtils.readSwappedInteger(SocketClient.getInputStream(client));
                final Cmd cmdRecv = new Cmd();
                cmdRecv.setCmd(cmd);
                cmdRecv.setResult(result);
                SocketClient.notifyCommandReceived(client, cmdRecv);
            } else {
                // When the socket is closed nothing is written, and the listener gets
                // onCommandSent with the unsent command.
                SocketClient.notifyCommandSent(client, command);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SocketClient.notifyCommandSent(client, command);
        } finally {
            // The finally block clears the flag on success, on a closed socket and on an exception
            // alike, so isSending turns false once this thread ends.
            SocketClient.setSending(client, false);
        }
    }
}
