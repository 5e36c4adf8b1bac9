/*
 * Runnable that hands an array of paths to an IdentifiedItem callback through setUuids when run.
 */
package app.editor2;

import app.editor.model.IdentifiedItem;

public class PathsCallbackTask implements Runnable {
    public final HtmlEditorBridge.JsBridge bridge;
    public final IdentifiedItem callback;
    public final String[] paths;
    public PathsCallbackTask(HtmlEditorBridge.JsBridge bridge, IdentifiedItem callback, String[] paths) {
        this.bridge = bridge;
        this.callback = callback;
        this.paths = paths;
    }

    @Override
    public void run() {
        // The array is passed as is, without copying or checking.
        this.callback.setUuids(this.paths);
    }
}
