package app.chat.group;

public class ConversationManager {
}
