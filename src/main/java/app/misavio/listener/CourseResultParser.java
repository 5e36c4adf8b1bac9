/*
 * Parses a teacher course management response into a Result. The raw text is stored first, then
 * DataParser.parseResultStatus works on that Result with the activity as its context.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class CourseResultParser extends TypeToken<Result> {
    public final TeacherCourseMangeActivity activity;

    public CourseResultParser(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        String text = body.string();
        Result result = new Result();
        // The raw text is set before the status parse so that call has the body text available on
        // the Result it receives.
        result.setRawData(text);
        DataParser.parseResultStatus(activity, result);
        return result;
    }
}
