package app.editor2;

import app.editor.model.IdentifiedItem;

public class PathsCallbackTask implements Runnable {
    public final HtmlEditorBridge.JsBridge bridge;
    public final IdentifiedItem callback;
    public final String[] paths;
    /**
     * Holds the bridge and path array; running it hands the paths to the callback as its uuids.
     */
    public PathsCallbackTask(HtmlEditorBridge.JsBridge jsBridge, IdentifiedItem identifiedItem, String[] strArr) {
        this.bridge = jsBridge;
        this.callback = identifiedItem;
        this.paths = strArr;
    }

    @Override
    public void run() {
        this.callback.setUuids(this.paths);
    }
}
