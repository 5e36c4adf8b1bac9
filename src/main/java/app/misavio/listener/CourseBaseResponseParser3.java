/*
 * Response parser that reads the full body as a string and decodes it into a CourseBaseResponse
 * with the shared Gson from GsonHelper.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;
import ui.popup.GsonHelper;

public class CourseBaseResponseParser3 extends TypeToken<CourseBaseResponse> {

    public final ClassPptListFragment owner;

    public CourseBaseResponseParser3(ClassPptListFragment owner) {
        this.owner=owner;
    }

    @Override
    public CourseBaseResponse parseBody(ResponseBody responseBody) throws IOException {
        return GsonHelper.getGson().fromJson(responseBody.string(),CourseBaseResponse.class);
    }
}
