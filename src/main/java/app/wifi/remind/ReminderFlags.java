/*
 * Plain holder of two reminder switches, enabled and vibrate, set through the constructor and read
 * through getters.
 */
package app.wifi.remind;

public class ReminderFlags {
    public boolean enabled;

    public boolean vibrate;

    public ReminderFlags(boolean enabled, boolean vibrate) {
        this.enabled = enabled;
        this.vibrate = vibrate;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getVibrate() {
        return vibrate;
    }
}
