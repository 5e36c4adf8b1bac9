/*
 * Runnable that sends a prepared JSON result back to the page through the web client of the
 * holder's action, using that action's name as the result name.
 */
package app.jsbridge.handler;

import org.json.JSONObject;

public class CallbackRunnable implements Runnable {

    public final ResourceFolderListTask holder;
    public final JSONObject json;

    public CallbackRunnable(ResourceFolderListTask holder, JSONObject json) {
        this.holder = holder;
        this.json = json;
    }

    @Override
    public void run() {
        // The whole send is skipped when the action has no web client, and json is then never
        // read.
        if (holder.action.webClient != null) {
            String nameStr = holder.action.name;
            JSONObject jsonData = json;
            holder.action.webClient.sendResult(nameStr, jsonData.toString());
        }
    }
}
