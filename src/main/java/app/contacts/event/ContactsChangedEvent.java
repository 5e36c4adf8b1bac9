package app.contacts.event;

/**
 * Posted when the cached contacts change; carries no data, only its type is meaningful.
 */
public class ContactsChangedEvent {
}
