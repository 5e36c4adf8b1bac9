package app.core.mobile.clearcache.event;

/**
 * Posted when the user switches to the home tab of the main screen.
 */
public class HomeTabSelectedEvent {
}
