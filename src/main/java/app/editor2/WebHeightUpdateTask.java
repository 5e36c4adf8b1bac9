package app.editor2;

public class WebHeightUpdateTask implements Runnable {
    public final ChatController.JsBridge bridge;
    public WebHeightUpdateTask(ChatController.JsBridge jsBridge) {
        // Computes the scaled content height of the web view and reports it to the controller's
        // callback.
        this.bridge = jsBridge;
    }

    @Override
    public void run() {
        // Rendered content height in pixels
        int contentHeight = (int) (((float) ChatController.getWebView(this.bridge.chatController).getContentHeight()) * ChatController.getWebView(this.bridge.chatController).getScale());
        ChatController.getCallback(this.bridge.chatController).onContentHeightChanged(contentHeight);
    }
}
