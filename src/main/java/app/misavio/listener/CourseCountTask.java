/*
 * Reads a stored response string for a key and pulls the result code and the course count out of
 * its JSON. It posts both to the CourseActions handler as a DelayedCourseOpener. Parsing runs on
 * whatever thread runs this task; only the posted runnable runs through the handler.
 */
package app.misavio.listener;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

@NBSInstrumented
public class CourseCountTask implements Runnable {
    public final CourseActions handler;
    public final String cacheKey;

    public CourseCountTask(CourseActions handler, String cacheKey) {
        this.handler = handler;
        this.cacheKey = cacheKey;
    }

    @Override // java.lang.Runnable
    public void run() {
        String response = NetworkUtils2.getString(this.cacheKey);
        // An empty or missing response ends the task, and nothing is posted.
        if (StringUtils3.isEmpty(response)) {
            return;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
            int result = jsonObject.getInt("result");
            // A body with result 1 and data.allCount 3 posts result 1 and allCount 3. If either
            // key is missing, a JSONException is thrown and nothing is posted.
            int allCount = jsonObject.getJSONObject("data").getInt("allCount");
            CourseActions.getHandler(this.handler).post(new DelayedCourseOpener(this, result, allCount));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
