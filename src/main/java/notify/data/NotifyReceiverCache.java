/*
 * Process-wide, lazily created list of receiver ids already recorded, capped so it cannot grow
 * without bound.
 */
package notify.data;

import java.util.ArrayList;
import java.util.List;

public class NotifyReceiverCache {
    public static NotifyReceiverCache instance;
    public List<String> receivers = new ArrayList<>();

    public static NotifyReceiverCache getInstance() {
        if (instance == null) {
            instance = new NotifyReceiverCache();
        }
        return instance;
    }

    public boolean isRecorded(String puid) {
        return this.receivers.contains(puid);
    }

    public void record(String puid) {
        if (!this.receivers.contains(puid)) {
            // At 100 or more entries, the 11 oldest (indices 10 down to 0) are dropped before
            // adding, so 100 becomes 89 and then 90. Removing from the top index down keeps the
            // lower indices valid.
            if (this.receivers.size() > 99) {
                for (int i = 10; i >= 0; i--) {
                    this.receivers.remove(i);
                }
            }
            this.receivers.add(puid);
        }
    }
}
