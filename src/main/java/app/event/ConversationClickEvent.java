/*
 * Immutable event carrying the context it was built with; the getter returns that same reference.
 */
package app.event;

import android.content.Context;

/**
 * Posted (EventBus) when a chat is opened from the group chat list, with the screen it was opened
 * from.
 */
public class ConversationClickEvent {

    private final Context context;

    public ConversationClickEvent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
