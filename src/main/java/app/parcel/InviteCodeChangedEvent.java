package app.parcel;

/**
 * Posted on the EventBus after the user's invite code has been changed and the page closes, so
 * that screens showing the account refresh.
 */
public class InviteCodeChangedEvent {
}
