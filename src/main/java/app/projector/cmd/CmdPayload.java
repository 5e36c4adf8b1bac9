/*
 * Plain mutable holder that pairs a command id and a sequence number with string content.
 */
package app.projector.cmd;

public class CmdPayload {
    public int commandId;
    public int sequence;
    public String content;
}
