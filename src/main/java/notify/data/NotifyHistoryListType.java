/*
 * Gson type token for ArrayList<NotifyHistory>. The stored history entry has no effect on the
 * captured type.
 */
package notify.data;

import com.elnoren.mobile.notify.NotifyHistory;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NotifyHistoryListType extends TypeToken<ArrayList<NotifyHistory>> {
    public final NotifyHistory history;

    public NotifyHistoryListType(NotifyHistory notifyHistory) {
        this.history = notifyHistory;
    }
}
