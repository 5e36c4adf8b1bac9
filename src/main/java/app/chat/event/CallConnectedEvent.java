package app.chat.event;

/**
 * Posted when a voice call is connected or has ended, so the call screen updates its state.
 */
public class CallConnectedEvent {
}
