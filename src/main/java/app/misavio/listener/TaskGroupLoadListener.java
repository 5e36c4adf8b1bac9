/*
 * Parses the raw response for one loader id on the background thread and stores the outcome in the
 * loader's result. It always stores the status and message, and on status 1 also a TaskGroup built
 * from the returned name and id.
 */
package app.misavio.listener;

import android.content.Context;

import com.elnoren.mobile.misavio.TaskGroup;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class TaskGroupLoadListener implements DataLoader.OnCompleteListener {
    public final GroupSelectPopup owner;

    public TaskGroupLoadListener(GroupSelectPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        // Only this loader id is handled; results of other loaders pass through unchanged.
        if (loaderId == 34817) {
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(result.getRawData());
                // optInt gives 0 when status is missing, which leads to the failure branch.
                int status = json.optInt("status");
                // With status 1 but no name or id, the group gets an empty name and id 0, because
                // optString and optLong fall back to those values.
                if (status == 1) {
                    TaskGroup group = new TaskGroup();
                    String message = json.optString("messages");
                    String name = json.optString("name");
                    long id = json.optLong("id");
                    group.setName(name);
                    group.setId(id);
                    result.setStatus(status);
                    result.setMessage(message);
                    result.setData(group);
                } else {
                    String message = json.optString("messages");
                    result.setStatus(status);
                    result.setMessage(message);
                }
            } catch (Exception e) {
                // Unparsable data is only logged, and the result's status, message and data stay
                // as the loader set them.
                e.printStackTrace();
            }
        }
    }
}
