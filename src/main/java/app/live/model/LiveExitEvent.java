package app.live.model;

/**
 * Posted when the user leaves a live by a gesture on the player.
 */
public class LiveExitEvent {
}
