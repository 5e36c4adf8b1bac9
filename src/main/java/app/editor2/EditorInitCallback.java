/*
 * Completion callback that refreshes the voice state of the given editor once the operation it was
 * handed to finishes.
 */
package app.editor2;

import app.live.callback.VoidCallback;

public class EditorInitCallback implements VoidCallback {

    public final EditorFragment editor;

    public EditorInitCallback(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onComplete() {
        EditorFragment.refreshVoiceFor(editor);
    }
}
