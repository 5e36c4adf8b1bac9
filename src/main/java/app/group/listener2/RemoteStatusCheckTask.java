/*
 * Fetches url on whatever thread runs this task and parses the reply as JSON. When its "result"
 * field is 1, it posts a FolderTaskRunnable to the loader's handler, so the follow-up runs on the
 * handler's thread. Any other outcome does nothing, and any exception is printed and swallowed.
 */
package app.group.listener2;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class RemoteStatusCheckTask implements Runnable {
    public final AsyncLoader2 owner;
    public final String url;
    public final int index;

    public RemoteStatusCheckTask(AsyncLoader2 manager, String remoteUrl, int cacheIndex) {
        this.owner = manager;
        this.url = remoteUrl;
        this.index = cacheIndex;
    }

    @Override
    public void run() {
        try {
            String result = NetworkUtils2.fetchString(url);
            // A null or empty response ends the task without a message.
            if (StringUtils3.isEmpty(result)) return;
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
            // optInt gives 0 when "result" is missing or not a number, which is treated like any
            // value other than 1.
            int status = jsonObject.optInt("result");
            if (status == 1) {
                // Posting needs both a listener and a handler on the loader; if either is missing,
                // a success result is dropped.
                if (AsyncLoader2.getListener(owner) != null && AsyncLoader2.getHandler(owner) != null) {
                    AsyncLoader2.getHandler(owner).post(new FolderTaskRunnable(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
