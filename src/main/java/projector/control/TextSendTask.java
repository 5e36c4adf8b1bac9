/*
 * Sends a text string in the background: it writes the string's bytes to the connected socket and,
 * when a reply is wanted, blocks to read two little-endian ints. Those ints are posted as a Cmd
 * result. If the client is not connected, or anything throws, it posts MSG_ERROR; the sending flag
 * is cleared on every path.
 */
package projector.control;

import com.elnoren.mobile.projector.pptprojector.bean.Cmd;

import org.apache.commons.io.EndianUtils;

public class TextSendTask implements Runnable {

    public final String text;
    public final ProjectorSocketClient client;
    public final boolean waitReply;

    public TextSendTask(ProjectorSocketClient client, String text, boolean waitReply) {
        super();
        this.client = client;
        this.text = text;
        this.waitReply = waitReply;
    }

    @Override
    public void run() {
        try {
            if (client.isConnected()) {
                ProjectorSocketClient.setOutputStream(client,ProjectorSocketClient.getSocket(client).getOutputStream());
                ProjectorSocketClient.setInputStream(client,ProjectorSocketClient.getSocket(client).getInputStream());
                // getBytes uses the platform default charset, which is UTF-8 on Android. No length
                // prefix or terminator is sent, so the peer has to find the end of the text by
                // other means.
                ProjectorSocketClient.getOutputStream(client).write(text.getBytes());
                ProjectorSocketClient.getOutputStream(client).flush();
                if (waitReply) {
                    // Each read blocks until four bytes arrive and throws at end of stream, which
                    // posts MSG_ERROR. For example, the bytes 02 00 00 00 read as 2.
                    int cmd = EndianUtils.readSwappedInteger(ProjectorSocketClient.getInputStream(client));
                    int result = EndianUtils.readSwappedInteger(ProjectorSocketClient.getInputStream(client));
                    Cmd retMsg = new Cmd();
                    retMsg.setCmd(cmd);
                    retMsg.setResult(result);
                    ProjectorSocketClient.sendCmdResult(client,retMsg);
                } else {
                    // Without a reply, MSG_CMD_RESULT is posted with null, so onCmdResult must
                    // accept null.
                    ProjectorSocketClient.sendCmdResult(client,null);
                }
            } else {
                ProjectorSocketClient.notifyFailed(client);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ProjectorSocketClient.notifyFailed(client);
        } finally {
            ProjectorSocketClient.setSending(client,false);
        }
    }
}
