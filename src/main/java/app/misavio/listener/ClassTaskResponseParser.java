/*
 * Turns a raw HTTP response body into a Result by reading it fully as a string and leaving the
 * parsing to the class task activity.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class ClassTaskResponseParser extends TypeToken<Result> {

    public final ClassTaskActivity activity;

    public ClassTaskResponseParser(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parseBody(ResponseBody response) throws IOException {
        // response.string() consumes the body, so it can be read only once.
        String content = response.string();
        return ClassTaskActivity.parseResult(activity, content);
    }
}
