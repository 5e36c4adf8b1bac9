/*
 * Mutable boolean flag holder; enabled is public, so callers may reassign it.
 */
package app.pay.state;

public class ToggleState {
    public boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
