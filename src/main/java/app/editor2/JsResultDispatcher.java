/*
 * Runnable that delivers a page result to its waiting IdentifiedItem by passing the result string
 * to setUuid; subclasses such as ReadyCallback override setUuid to act on that value.
 */
package app.editor2;

import app.editor.model.IdentifiedItem;

public class JsResultDispatcher implements Runnable {
    public final JsBridge.JsCallbackBridge bridge;
    public final IdentifiedItem jsCallback;
    public final String result;

    public JsResultDispatcher(JsBridge.JsCallbackBridge jsCallbackBridge, IdentifiedItem identifiedItem, String result) {
        this.bridge = jsCallbackBridge;
        this.jsCallback = identifiedItem;
        this.result = result;
    }

    @Override
    public void run() {
        this.jsCallback.setUuid(this.result);
    }
}
