package app.chat.group;

public class ChatMessageList {
}
