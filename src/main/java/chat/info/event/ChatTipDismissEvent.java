/*
 * Event naming the screen on which a chat tip was closed.
 */
package chat.info.event;

import android.content.Context;

/**
 * Posted when the user closes a chat tip on the given screen.
 */
public class ChatTipDismissEvent {

    public final Context context;

    public ChatTipDismissEvent(Context context) {
        this.context = context;
    }
}
