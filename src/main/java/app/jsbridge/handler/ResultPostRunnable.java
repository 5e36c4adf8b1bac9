/*
 * Posts a location result back to the page by triggering the JavaScript callback named after the
 * handler that owns the LocationCallback, with the JSON object as its string argument.
 */
package app.jsbridge.handler;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class ResultPostRunnable implements Runnable {
    public final LocationCallback owner;
    public final JSONObject jsonObject;

    public ResultPostRunnable(LocationCallback owner, JSONObject jsonObject) {
        this.owner = owner;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        String name = owner.owner.name;
        // Any non-null JSONObject takes the instrumented toString branch.
        String param = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject);
        owner.owner.triggerJs(name, param);
    }
}
