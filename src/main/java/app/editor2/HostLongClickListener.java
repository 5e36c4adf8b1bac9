/*
 * Long press handler that forwards to the editor presenter and returns false, so the press is not
 * consumed and other long-click handling can still follow.
 */
package app.editor2;

import android.view.View;

public class HostLongClickListener implements View.OnLongClickListener {
    public final EditorFragment host;

    public HostLongClickListener(EditorFragment argHost) {
        this.host = argHost;
    }

    @Override
    public boolean onLongClick(View v) {
        EditorFragment.getEditorPresenter(this.host).handleLongClick();
        return false;
    }
}
