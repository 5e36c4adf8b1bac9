package app.editor2;

/**
 * Runnable that measures the web view's rendered content height and reports it to the editor
 * callback.
 */
public class WebHeightUpdateTask implements Runnable {
    public final HtmlEditorBridge.JsBridge bridge;
    public WebHeightUpdateTask(HtmlEditorBridge.JsBridge jsBridge) {
        this.bridge = jsBridge;
    }

    @Override
    public void run() {
        // Rendered content height in pixels
        int contentHeight = (int) (((float) HtmlEditorBridge.getWebView(this.bridge.chatController).getContentHeight()) * HtmlEditorBridge.getWebView(this.bridge.chatController).getScale());
        // Reported on every run, even when the height has not changed.
        HtmlEditorBridge.getCallback(this.bridge.chatController).onContentHeightChanged(contentHeight);
    }
}
