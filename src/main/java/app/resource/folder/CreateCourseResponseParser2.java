/*
 * Parses a response body into a Result. The parser is chosen by the activity's create mode at
 * parse time: course mode uses the course parser, and every other mode uses the folder parser.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.CreateCourseActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class CreateCourseResponseParser2 extends TypeToken<Result> {

    public final CreateCourseActivity activity;

    public CreateCourseResponseParser2(CreateCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        // The body is read once as a string before branching, because an OkHttp body can be
        // consumed only once.
        String json = body.string();
        if (CreateCourseActivity.getCreateMode(activity) == CreateCourseActivity.MODE_COURSE) {
            return CreateCourseActivity.parseCourseResult(activity, json);
        } else {
            return CreateCourseActivity.parseFolderResult(activity, json);
        }
    }
}
