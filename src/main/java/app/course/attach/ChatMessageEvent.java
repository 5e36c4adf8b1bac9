/*
 * Carries a chat id and an attachment's JSON text. Both are set once in the constructor and read
 * through the fields or the getters.
 */
package app.course.attach;

/**
 * A message pushed into a chat that carries an attachment: the chat's id and the attachment as
 * JSON, for the screens of that chat that are listening.
 */
public class ChatMessageEvent {
    public final String chatId;
    public final String attachmentJson;

    public ChatMessageEvent(String chatId, String attachmentJson) {
        this.chatId = chatId;
        this.attachmentJson = attachmentJson;
    }

    public String getChatId() {
        return chatId;
    }

    public String getAttachmentJson() {
        return attachmentJson;
    }
}
