/*
 * Callback that receives a reserve action as a context, an id string and a state string.
 */
package seat.data;

import android.content.Context;

public interface ReserveActionCallback {
    void onReserveAction(Context context, String id, String state);
}
