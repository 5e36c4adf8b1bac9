package app.contacts.event;

/**
 * Posted when the friend groups should be read again; carries no data, only its type is meaningful.
 */
public class FriendGroupRefreshEvent {
}
