/*
 * Immutable event with the posting screen's context and an optional target, so receivers can act
 * only for the screen that posted it.
 */
package app.note.event;

import android.content.Context;

/**
 * Posted on the EventBus to go back to the note books of the screen that posted it; a null target
 * means the note book list itself.
 */
public class ToNoteBookEvent {
    private final Context activity;
    private final String target;

    public ToNoteBookEvent(Context activity, String target) {
        this.activity = activity;
        this.target = target;
    }

    public Context getActivity() {
        return activity;
    }

    public String getTarget() {
        return target;
    }
}
