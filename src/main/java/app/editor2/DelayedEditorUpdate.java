/*
 * Runnable posted to a UI handler; it applies the owner's rich-text action at its index, enabled
 * only when the text is non-empty.
 */
package app.editor2;

import app.common.util.StringUtils3;

public class DelayedEditorUpdate implements Runnable {

    public final EditorTextCallback owner;
    public final String text;

    public DelayedEditorUpdate(EditorTextCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        EditorFragment.applyRichTextAction(owner.editor, owner.index, !(StringUtils3.isEmpty(text)));
    }
}
