/*
 * Runnable that executes a stored script string in the editor through the bridge's controller when
 * run.
 */
package app.editor2;

public class WebContentTask implements Runnable {
    public final String content;
    public final HtmlEditorBridge.JsBridge bridge;
    public WebContentTask(HtmlEditorBridge.JsBridge jsBridge, String content) {
        this.bridge = jsBridge;
        this.content = content;
    }

    @Override
    public void run() {
        this.bridge.chatController.executeJs(this.content);
    }
}
