/*
 * Parses a loader response for the course-data move screen in the background callback. It sets
 * status from the numeric "result" field and, on success, deserialises "data" into a list whose
 * element type comes from a ResourceListLoader type token.
 */
package app.course.chapter;

import android.util.Log;

import com.elnoren.misavio.aphone.ui.course.MoveCourseDataActivity;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.common.util.StringUtils3;
import ui.popup.GsonHelper;

import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class MoveCourseDataListener implements DataLoader.OnCompleteListener {
    public final MoveCourseDataActivity activity;

    public MoveCourseDataListener(MoveCourseDataActivity activity){
        this.activity = activity;
    }
    @Override
    public void onCompleteInBackground(int id, Result result) {
        try {
            // A null or malformed body throws here. The exception is logged and the Result keeps
            // whatever status it had.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result.getRawData());
            // getInt throws when "result" is missing, so such a response also ends in the catch
            // with its status unchanged.
            if (jsonObject.getInt("result") == 1) {
                result.setStatus(1);
                if (!StringUtils3.isBlank(result.getRawData())) {
                    String data = jsonObject.optString("data");
                    // A blank "data" leaves the status at 1 with no data attached.
                    if (!StringUtils3.isBlank(data)) {
                        List classList = (List) NBSGsonInstrumentation.fromJson(GsonHelper.getGson(), data, new ResourceListLoader(this).getType());
                        result.setData(classList);
                    }
                }

            } else {
                result.setStatus(0);
            }
        } catch (Exception e) {
            Log.e(MoveCourseDataActivity.getTag(),Log.getStackTraceString(e));
        }
    }
}
