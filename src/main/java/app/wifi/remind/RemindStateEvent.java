/*
 * Event carrying a single enabled flag; RemindEventPoster posts it with true.
 */
package app.wifi.remind;

public class RemindStateEvent {
    public boolean enabled;

    public RemindStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
