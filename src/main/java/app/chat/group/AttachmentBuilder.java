package app.chat.group;

public class AttachmentBuilder {
}
