/*
 * Turns an HTTP response body into a CourseBaseResponse by reading the body in full as text and
 * mapping the JSON with the shared Gson instance.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;

import java.io.IOException;

import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;
import ui.popup.GsonHelper;

public class CourseBaseResponseParser9 extends TypeToken<CourseBaseResponse> {
    public final EditAllPptTaskActivity activity;

    public CourseBaseResponseParser9(EditAllPptTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody responseBody) throws IOException {
        // string() reads the whole body into memory and consumes it, so the body cannot be read a
        // second time.
        String json = responseBody.string();
        return GsonHelper.getGson().fromJson(json, CourseBaseResponse.class);
    }
}
