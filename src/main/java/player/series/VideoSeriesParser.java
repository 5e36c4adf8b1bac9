/*
 * Reads a JSON array string and returns the "url" of its first object inside a Result, setting
 * status 1 whenever the array is non-empty.
 */
package player.series;

import app.common.util.StringUtils3;

import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class VideoSeriesParser {

    public static Result parse(String src){
        Result result = new Result();
        // Empty input returns a Result whose status and data were never set.
        if (StringUtils3.isEmpty(src)){
            return result;
        }

        try {
            JSONArray jsonArrayJSONArrayInstrumentation;
            jsonArrayJSONArrayInstrumentation = NBSJSONArrayInstrumentation.init(src);
            if (jsonArrayJSONArrayInstrumentation.length()>0){
                JSONObject item = jsonArrayJSONArrayInstrumentation.optJSONObject(0);
                // optString gives an empty string when "url" is absent, so [{}] still yields
                // status 1 with data "".
                String url = item.optString("url");
                result.setStatus(1);
                result.setData(url);
            }

        } catch (Exception e) {
            // Malformed JSON is only printed, and the caller gets the Result as it stood before
            // the failure.
            e.printStackTrace();
        }

        return result;
    }
}
