/*
 * Worker behind ProjectorConnection.sendCmd that carries out one request and reply exchange on the
 * connection's socket. It writes the command code and result as little-endian ints, reads two
 * little-endian ints back, and takes the second as the payload length. It then reads that many
 * bytes and parses them as a ResultItem JSON object, which is posted through notifyCmdResult. A
 * missing connection or any exception posts notifyCmdCompleted instead, and busy is cleared in
 * finally on every path.
 */
package app.misavio.projector;

import app.common.util.StringUtils3;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

import com.elnoren.mobile.misavio.coursescreen.Cmd;
import com.elnoren.mobile.misavio.coursescreen.ResultItem;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.apache.commons.io.EndianUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class CmdExchangeThread
implements Runnable {
    public final ProjectorConnection connection;
    public final Cmd cmd;

    public CmdExchangeThread(ProjectorConnection projectorConnection, Cmd cmd) {
        this.connection = projectorConnection;
        this.cmd = cmd;
    }

    @Override
    public void run() {
        try {
            if (this.connection.isConnected()) {
                // The streams are taken from the current socket on every run and stored on the
                // connection, so the next command picks up a reconnect.
                ProjectorConnection.setOutputStream(this.connection, ProjectorConnection.getSocket(this.connection).getOutputStream());
                ProjectorConnection.setInputStream(this.connection, ProjectorConnection.getSocket(this.connection).getInputStream());
                EndianUtils.writeSwappedInteger(ProjectorConnection.getOutputStream(this.connection), this.cmd.getCmd());
                // Command 21 sends its result int twice, making a three-int request; every other
                // command sends two ints.
                if (this.cmd.getCmd() == 21) {
                    EndianUtils.writeSwappedInteger(ProjectorConnection.getOutputStream(this.connection), this.cmd.getResult());
                }
                EndianUtils.writeSwappedInteger(ProjectorConnection.getOutputStream(this.connection), this.cmd.getResult());
                // the first int of the reply is ignored, the second one is the payload length
                EndianUtils.readSwappedInteger(ProjectorConnection.getInputStream(this.connection));
                int length = EndianUtils.readSwappedInteger(ProjectorConnection.getInputStream(this.connection));
                // readPayload can return fewer bytes than length if the stream ends early.
                byte[] buffer = readPayload(ProjectorConnection.getInputStream(this.connection), length);
                // An empty payload is reported as completed.
                if (buffer.length > 0) {
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    String json = new String(buffer);
                    if (!StringUtils3.isEmpty(json)) {
                        Gson gson = GsonHelper.getGson();
                        ResultItem resultItem = !(gson instanceof Gson) ? gson.fromJson(json, ResultItem.class) : NBSGsonInstrumentation.fromJson(gson, json, ResultItem.class);
                        ProjectorConnection.notifyCmdResult(this.connection, resultItem, this.cmd);
                    } else {
                        ProjectorConnection.notifyCmdCompleted(this.connection, this.cmd);
                    }
                } else {
                    ProjectorConnection.notifyCmdCompleted(this.connection, this.cmd);
                }
            } else {
                ProjectorConnection.notifyCmdCompleted(this.connection, this.cmd);
            }
            // Returning inside try still runs finally, so busy is reset on this path too.
            return;
        }
        catch (Exception e) {
            // Socket errors, end of stream while reading the two header ints, a negative length
            // and JSON parse errors all end here and are reported as completed, not failed.
            e.printStackTrace();
            ProjectorConnection.notifyCmdCompleted(this.connection, this.cmd);
        }
        finally {
            ProjectorConnection.setBusy(this.connection, false);
        }
    }

    /**
     * Reads exactly length bytes unless the stream ends first, in chunks of at most 8192 bytes.
     * The starting buffer is capped at 8192 so that a large declared length does not reserve
     * memory up front. Example: length 20000 takes reads of at most 8192, 8192 and 3616 bytes.
     */
    private static byte[] readPayload(InputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid payload length: " + length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] chunk = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
            // At end of stream the bytes read so far are returned instead of failing.
            if (n < 0) {
                break;
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
