/*
 * Gson type token for ArrayList<NotifyHistory>; the subclass keeps the element type after erasure.
 * The stored adapter reference does not affect the token.
 */
package notify.data;

import com.elnoren.mobile.notify.NotifyHistory;
import com.elnoren.mobile.notify.NotifyHistoryAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NotifyHistoryAdapterType extends TypeToken<ArrayList<NotifyHistory>> {
    public final NotifyHistoryAdapter adapter;

    public NotifyHistoryAdapterType(NotifyHistoryAdapter notifyHistoryAdapter) {
        this.adapter = notifyHistoryAdapter;
    }
}
