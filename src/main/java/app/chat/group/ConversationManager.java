package app.chat.group;

// SKELETON
public class ConversationManager {
}
