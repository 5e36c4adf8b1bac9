/*
 * Event that carries the screen a tip was tapped on and the text that screen should show.
 */
package chat.info.event;

import android.content.Context;

/**
 * Posted when a chat tip is tapped: the screen it was tapped on and the tip's description to show.
 */
public class ChatInfoEvent {

    public final Context context;
    public final String description;

    public ChatInfoEvent(Context context, String description) {
        this.context = context;
        this.description = description;
    }
}
