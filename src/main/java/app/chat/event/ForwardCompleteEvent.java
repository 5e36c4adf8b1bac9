package app.chat.event;

/**
 * Posted when a forward has been sent, so the screens that picked its targets can close.
 */
public class ForwardCompleteEvent {
}
