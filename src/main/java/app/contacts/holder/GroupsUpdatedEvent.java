package app.contacts.holder;

/**
 * Carries no data; only its type is meaningful to subscribers.
 */
public class GroupsUpdatedEvent {
}
