/*
 * Event that carries only the screen on which a chat record was tapped.
 */
package chat.info.event;

import android.content.Context;

/**
 * Posted when a chat record is tapped, from the screen it was tapped on.
 */
public class ChatRecordEvent {

    public final Context context;

    public ChatRecordEvent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
