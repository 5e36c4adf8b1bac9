/*
 * Lazily created shared holder of one boolean flag, which enable() sets to true; release() changes
 * nothing.
 */
package app.chat.group;

public class ChatFlagHolder {
    public static ChatFlagHolder instance;

    public static ChatFlagHolder getInstance() {
        if (instance == null) {
            instance = new ChatFlagHolder();
        }
        return instance;
    }

    public boolean enabled;

    public void enable() {
        this.enabled = true;
    }

    public void release() {
    }
}
