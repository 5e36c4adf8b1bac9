/*
 * Worker behind ProjectorConnection.sendJsonCmd. It writes the command code and result as
 * little-endian ints followed by the Cmd's JSON text, flushes, then reads two little-endian ints
 * that it wraps in a new Cmd and posts through notifyCmdReply. A missing connection or any
 * exception posts notifyCmdFailed, and busy is cleared in finally either way.
 */
package app.misavio.projector;

import com.elnoren.mobile.misavio.coursescreen.Cmd;

import org.apache.commons.io.EndianUtils;

public class CmdSendThread
implements Runnable {
    public final ProjectorConnection connection;
    public final Cmd cmd;

    public CmdSendThread(ProjectorConnection projectorConnection, Cmd cmd) {
        this.connection = projectorConnection;
        this.cmd = cmd;
    }

    @Override
    public void run() {
        try {
            if (this.connection.isConnected()) {
                ProjectorConnection.setOutputStream(this.connection, ProjectorConnection.getSocket(this.connection).getOutputStream());
                ProjectorConnection.setInputStream(this.connection, ProjectorConnection.getSocket(this.connection).getInputStream());
                EndianUtils.writeSwappedInteger(ProjectorConnection.getOutputStream(this.connection), this.cmd.getCmd());
                EndianUtils.writeSwappedInteger(ProjectorConnection.getOutputStream(this.connection), this.cmd.getResult());
                // The JSON follows the two ints with no length prefix and is encoded in the
                // platform default charset.
                ProjectorConnection.getOutputStream(this.connection).write(this.cmd.getJson().getBytes());
                ProjectorConnection.getOutputStream(this.connection).flush();
                // The reply is read as command and then result, the same order in which they were
                // written.
                int replyCmd = EndianUtils.readSwappedInteger(ProjectorConnection.getInputStream(this.connection));
                int replyResult = EndianUtils.readSwappedInteger(ProjectorConnection.getInputStream(this.connection));
                Cmd reply = new Cmd();
                reply.setCmd(replyCmd);
                reply.setResult(replyResult);
                ProjectorConnection.notifyCmdReply(this.connection, reply);
            } else {
                ProjectorConnection.notifyCmdFailed(this.connection);
            }
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            ProjectorConnection.notifyCmdFailed(this.connection);
        }
        finally {
            ProjectorConnection.setBusy(this.connection, false);
        }
    }
}
