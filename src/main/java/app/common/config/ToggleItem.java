/*
 * Holds a labelled switch state; each new item starts enabled and unchecked.
 */
package app.common.config;

public class ToggleItem {
    public boolean checked;
    public String label;
    public boolean enabled;

    public ToggleItem() {
        this.enabled = true;
        this.checked = false;
    }
}
