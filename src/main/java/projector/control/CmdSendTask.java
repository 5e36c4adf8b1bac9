/*
 * Sends one command in the background. If the client is connected, it writes the command code and
 * result as two little-endian ints; otherwise, or on failure, it posts the command as
 * MSG_CMD_SENT. It always clears the client's sending flag at the end.
 */
package projector.control;

import com.elnoren.mobile.projector.pptprojector.bean.Cmd;

import org.apache.commons.io.EndianUtils;

public class CmdSendTask implements Runnable {

    public final Cmd cmd;
    public final ProjectorSocketClient client;

    public CmdSendTask(ProjectorSocketClient client, Cmd cmd) {
        super();
        this.client = client;
        this.cmd = cmd;
    }

    @Override
    public void run() {
        try {
            if (client.isConnected()) {
                // The streams are re-read from the current socket on every send, so a reconnected
                // socket's streams are the ones used.
                ProjectorSocketClient.setOutputStream(client, ProjectorSocketClient.getSocket(client).getOutputStream());
                ProjectorSocketClient.setInputStream(client, ProjectorSocketClient.getSocket(client).getInputStream());
                EndianUtils.writeSwappedInteger(ProjectorSocketClient.getOutputStream(client), cmd.getCmd());
                EndianUtils.writeSwappedInteger(ProjectorSocketClient.getOutputStream(client), cmd.getResult());
                // Success posts MSG_CMD with null, so onCmd receives null rather than the command
                // just written.
                ProjectorSocketClient.notifyCmdResult(client, null);
            } else {
                ProjectorSocketClient.notifyCmd(client, cmd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ProjectorSocketClient.notifyCmd(client, cmd);
        } finally {
            ProjectorSocketClient.setSending(client, false);
        }
    }
}
