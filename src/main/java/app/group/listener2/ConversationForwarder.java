package app.group.listener2;

// SKELETON
public class ConversationForwarder {
}
