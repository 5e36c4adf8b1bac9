package app.chat.info.event;

/**
 * Posted when a chat contact has been added to the user's contacts.
 */
public class ContactAddedEvent {
}
