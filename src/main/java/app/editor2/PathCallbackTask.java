/*
 * Runnable that hands one path string to an IdentifiedItem callback by calling its setUuid when
 * run.
 */
package app.editor2;

import app.editor.model.IdentifiedItem;

public class PathCallbackTask implements Runnable {
    public final HtmlEditorBridge.JsBridge bridge;
    public final IdentifiedItem callback;
    public final String path;
    public PathCallbackTask(HtmlEditorBridge.JsBridge bridge, IdentifiedItem callback, String path) {
        this.bridge = bridge;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        // The path is delivered through setUuid, so the callback decides how it is used.
        this.callback.setUuid(this.path);
    }
}
