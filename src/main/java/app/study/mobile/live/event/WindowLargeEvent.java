package app.study.mobile.live.event;

/**
 * Posted when the live player switches its window to the large style.
 */
public class WindowLargeEvent {
}
