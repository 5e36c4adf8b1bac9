package app.chat.info.event;

/**
 * Posted when loading or adding the contacts of the conversations has finished, so the conversation list refreshes.
 */
public class ContactAddFailedEvent {
}
