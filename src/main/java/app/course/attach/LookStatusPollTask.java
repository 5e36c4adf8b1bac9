/*
 * Polls a status document from the address held in cacheKey. When the reply has status 1 and
 * islook 1, it posts a LookStatusPollNotifyTask to the owner's Handler, so the count refresh runs
 * on that handler's thread. A blank reply, any other value, or a missing key (optInt gives 0) ends
 * the run silently. Parse and network errors are only printed.
 */
package app.course.attach;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

@NBSInstrumented
public class LookStatusPollTask implements Runnable {
    public final RemoteRequester owner;
    public final String cacheKey;

    public LookStatusPollTask(RemoteRequester callback, String cacheKey) {
        this.owner = callback;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        try {
            String result = NetworkUtils2.get(cacheKey);
            if (StringUtils3.isBlank(result)) {
                return;
            }
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
            if (jsonObject.optInt("status") == 1) {
                int isLook = jsonObject.optInt("islook");
                if (isLook == 1) {
                    RemoteRequester.getHandler(owner).post(new LookStatusPollNotifyTask(LookStatusPollTask.this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
