/*
 * A Runnable that PublishResHandler posts to the main looper; it sends the stored JSON result to
 * JavaScript under the handler's name.
 */
package app.jsbridge.handler;

import org.json.JSONObject;

public class ResultPostRunnable2 implements Runnable {

    public final PublishResHandler owner;
    public final JSONObject result;

    public ResultPostRunnable2(PublishResHandler owner, JSONObject result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.triggerJs(owner.getName(), result.toString());
    }
}
