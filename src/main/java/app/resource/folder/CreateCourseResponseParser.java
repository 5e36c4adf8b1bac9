/*
 * Response parser that reads the whole HTTP body as a string and leaves the conversion into a
 * Result to the activity's static parseResult.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.CreateCourseActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;

public class CreateCourseResponseParser extends TypeToken<Result> {
    public final CreateCourseActivity activity;

    public CreateCourseResponseParser(CreateCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parseBody(ResponseBody responseBody) throws IOException {
        // ResponseBody.string() reads the entire body in one go and consumes it, so the body can
        // be read only once per response.
        String s = responseBody.string();
        return CreateCourseActivity.parseResult(activity, s);
    }
}
