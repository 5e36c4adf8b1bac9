package app.core.main.live.event;

/**
 * Posted when the user praises a live, so the praise animation is played.
 */
public class PraiseAnimationEvent {
}
