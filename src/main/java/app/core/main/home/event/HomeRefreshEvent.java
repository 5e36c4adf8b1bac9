package app.core.main.home.event;

/**
 * Posted to ask the home screens to reload their data.
 */
public class HomeRefreshEvent {
}
