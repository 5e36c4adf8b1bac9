package app.core.main.live.event;

/**
 * Posted when the replay window changes to or from full screen.
 */
public class LiveScreenEvent {
}
