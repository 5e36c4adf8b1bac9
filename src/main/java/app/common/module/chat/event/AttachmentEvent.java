/*
 * Event carrying an attachment's JSON text and its target chat, exposed both as public final
 * fields and through getters.
 */
package app.common.module.chat.event;

/**
 * Posted when a message carrying an attachment arrives: the attachment's JSON and the chat it was
 * sent to.
 */
public class AttachmentEvent {

    public final String json;
    public final String to;

    public AttachmentEvent(String json, String to) {
        this.json = json;
        this.to = to;
    }

    public String getJson() {
        return json;
    }

    public String getTo() {
        return to;
    }
}
