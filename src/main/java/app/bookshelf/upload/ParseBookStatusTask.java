/*
 * Runs on a background thread: fetches the given URL, reads the boolean status field of the reply,
 * and posts that value through the owner's handler2, so jobTriggered is written on the handler's
 * thread rather than here.
 */
package app.bookshelf.upload;

import app.common.util.NetworkUtils2;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class ParseBookStatusTask implements Runnable {
    public final ReadBookHandler owner;
    /**
     * Holds the request URL that httpGet fetches.
     */
    public final String json;

    public ParseBookStatusTask(ReadBookHandler owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            String result = NetworkUtils2.httpGet(json);
            JSONObject jsonObj = NBSJSONObjectInstrumentation.init(result);
            final boolean status = jsonObj.optBoolean("status");
            owner.handler2.post(new SetBookReadFlagRunnable(this, status));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception posts false, clearing the flag so a later last-page event can send the
            // request again.
            owner.handler2.post(new SetBookReadFlagRunnable(this, false));
        }
    }
}
