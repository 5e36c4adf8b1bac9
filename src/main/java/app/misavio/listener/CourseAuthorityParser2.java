/*
 * Response parser for the course authority settings request. It reads the whole body as text into
 * a new Result's raw data, lets the activity's parseSettingResult work on that Result, then
 * returns it.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class CourseAuthorityParser2 extends TypeToken<Result> {
    public final CourseAuthoritySettingActivity activity;

    public CourseAuthorityParser2(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        Result result = new Result();
        // OkHttp's body.string() reads and closes the body, so the text can be taken only once and
        // must be stored here for the later parse.
        result.setRawData(body.string());
        CourseAuthoritySettingActivity.parseSettingResult(activity,result);
        return result;
    }
}
