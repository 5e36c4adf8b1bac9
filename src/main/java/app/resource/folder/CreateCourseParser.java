/*
 * Turns an HTTP response body into a Result for CreateCourseActivity. parseBody reads the body as
 * text and passes it, with the stored activity, to the activity's static parseResult.
 */
package app.resource.folder;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.resource.ui.CreateCourseActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CreateCourseParser extends TypeToken<Result> {

    // <editor-fold desc="Members">

    public final CreateCourseActivity activity;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public CreateCourseParser(CreateCourseActivity activity) {
        this.activity = activity;
    }
    // </editor-fold>

    // <editor-fold desc="Override TypeToken">

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        // Reads and consumes the whole body at once, so it cannot be read again afterwards.
        String rawValue = body.string();
        return CreateCourseActivity.parseResult(activity, rawValue);
    }
    // </editor-fold>
}
