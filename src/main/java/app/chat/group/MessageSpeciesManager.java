package app.chat.group;

// SKELETON
public class MessageSpeciesManager {
}
