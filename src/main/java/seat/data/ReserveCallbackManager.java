/*
 * Holds one ReserveActionCallback for the whole process. getInstance creates the instance lazily
 * on its first call, and setCallback replaces any earlier callback. dispatchReserveAction forwards
 * to the callback, or does nothing when none is set.
 */
package seat.data;

import android.content.Context;

public class ReserveCallbackManager {
    public static ReserveCallbackManager instance;
    public ReserveActionCallback callback;
    
    public static ReserveCallbackManager getInstance() {
        if (instance == null) {
            instance = new ReserveCallbackManager();
        }
        return instance;
    }
    
    public void dispatchReserveAction(Context context, String id, String state) {
        if (callback != null) {
            callback.onReserveAction(context, id, state);
        }
    }

    public void setCallback(ReserveActionCallback callback) {
        this.callback = callback;
    }
}
