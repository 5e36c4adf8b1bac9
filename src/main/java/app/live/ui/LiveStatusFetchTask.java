/*
 * Fetches one stream's live status on the thread started by LiveStatusManager2.fetchLiveStatus and
 * hands it back through the manager's handler. The "livestatus" field of the JSON reply is parsed
 * as an int and put in a one-entry map keyed by stream name. StatusUpdateTask then passes that
 * entry to the callback. A failed fetch or parse yields DEFAULT_STATUS instead, so the callback
 * still receives an answer.
 */
package app.live.ui;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import com.elnoren.library.log.CLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class LiveStatusFetchTask implements Runnable {
    public final LiveStatusManager2 manager;
    public final String streamName;
    public final String vdoid;
    public final StatusCallback callback;

    public LiveStatusFetchTask(LiveStatusManager2 manager, String streamName, String vdoid, StatusCallback callback) {
        this.manager = manager;
        this.streamName = streamName;
        this.vdoid = vdoid;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = ApiUrls.liveStatusUrl(streamName, vdoid);
        Map<String, Integer> result = null;
        try {
            String response = NetworkUtils2.parseResponse(url);
            CLog.log("Live Response Live Status : result = " + response);
            if (!StringUtils3.isEmpty(response)) {
                JSONObject object = NBSJSONObjectInstrumentation.init(response);
                String status = object.optString("livestatus");
                // An empty or missing status leaves result null, which the finally block turns
                // into the default.
                if (!StringUtils3.isEmpty(status)) {
                    try {
                        // A non-numeric status such as "live" throws NumberFormatException here
                        // and also falls back to the default.
                        int liveStatus = Integer.parseInt(status);
                        Map<String, Integer> statusData = new HashMap<>();
                        statusData.put(streamName, liveStatus);
                        result = statusData;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        result = null;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        } finally {
            // Clearing the flag before posting lets fetchLiveStatus accept a new request even
            // before this callback has run.
            LiveStatusManager2.setRequesting(manager, false);
            // Without a usable answer the callback still gets the fallback status
            if (result == null) {
                result = new HashMap<>();
                result.put(streamName, LiveStatusManager2.DEFAULT_STATUS);
            }
            // Posting moves the callback off this worker thread onto the thread whose Looper the
            // manager's handler uses.
            LiveStatusManager2.getHandler(manager).post(new StatusUpdateTask(this, result));
        }
    }
}
