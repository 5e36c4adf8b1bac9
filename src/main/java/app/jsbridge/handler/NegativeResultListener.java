/*
 * Dialog click listener for the decline choice. It re-parses the stored request JSON, sets status
 * to 0 and replies through DeleteRecentlyHandler, so the page gets its own fields back with the
 * outcome.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class NegativeResultListener implements DialogInterface.OnClickListener {

    public final DeleteRecentlyHandler callback;
    public final String json;

    public NegativeResultListener(DeleteRecentlyHandler callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(json);
            obj.put("status", 0);
            callback.replyToPage(!(obj instanceof JSONObject) ? obj.toString() : NBSJSONObjectInstrumentation.toString(obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
