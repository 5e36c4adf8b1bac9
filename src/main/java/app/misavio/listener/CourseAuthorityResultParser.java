/*
 * Response parser that creates an empty Result and stores the body text as its raw data. It then
 * lets CourseAuthoritySettingActivity.parseResult fill that same object in before returning it.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class CourseAuthorityResultParser extends TypeToken<Result> {
    public final CourseAuthoritySettingActivity activity;

    public CourseAuthorityResultParser(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        Result result = new Result();
        String json = body.string();
        result.setRawData(json);
        CourseAuthoritySettingActivity.parseResult(activity, result);
        return result;
    }
}
