/*
 * Captures a position, two flags and a text so that
 * NoteContentAdapter.focusItemWithTextAndSelection can run later as a Runnable, using the values
 * fixed when the runnable was built.
 */
package app.note.detail;

public class IntBoolsStringRunnable implements Runnable {

    public final NoteContentAdapter target;
    public final int position;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final String text;

    public IntBoolsStringRunnable(NoteContentAdapter target, int position, boolean flagOne, boolean flagTwo, String text) {
        this.target = target;
        this.position = position;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.text = text;
    }

    @Override
    public void run() {
        target.focusItemWithTextAndSelection(position, flagOne, flagTwo, text);
    }
}
