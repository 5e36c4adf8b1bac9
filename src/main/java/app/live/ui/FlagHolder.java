/*
 * Holds one process-wide boolean, false until set, read and written atomically through static
 * methods.
 */
package app.live.ui;

import java.util.concurrent.atomic.AtomicBoolean;

public class FlagHolder {
    public static AtomicBoolean flag = new AtomicBoolean();

    public static boolean isEnabled() {
        return flag.get();
    }

    public static void setEnabled(boolean enabled) {
        flag.set(enabled);
    }
}
