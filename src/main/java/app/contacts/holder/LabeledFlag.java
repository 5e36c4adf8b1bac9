/*
 * Groups a value string, a label and an enabled flag, all set together in the constructor and read
 * back through getters.
 */
package app.contacts.holder;

public class LabeledFlag {

    public String value;
    public String label;
    public boolean enabled;

    public LabeledFlag(String value, String label, boolean enabled) {
        this.value = value;
        this.label = label;
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
