package app.core.main.tab.event;

/**
 * Posted when the current tab of the main screen is tapped twice; lists jump to their next unread item.
 */
public class DoubleClickEvent {
}
