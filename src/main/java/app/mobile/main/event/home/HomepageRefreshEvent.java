package app.mobile.main.event.home;

/**
 * EventBus event: the home page should be built again (for example after the unit changed).
 */
public class HomepageRefreshEvent {
}
