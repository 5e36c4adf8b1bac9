package app.study.mobile.live.event;

/**
 * Posted when a live window is closed; players and replays that were paused for it carry on.
 */
public class CloseLiveEvent {
}
