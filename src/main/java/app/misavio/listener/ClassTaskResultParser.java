/*
 * Response parser that reads the whole HTTP body as one string and returns whatever Result
 * ClassTaskActivity.parseResult builds from it.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class ClassTaskResultParser extends TypeToken<Result> {
    public final ClassTaskActivity activity;

    public ClassTaskResultParser(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        // ResponseBody.string() consumes the body, so it can be read only once.
        String json = body.string();
        return ClassTaskActivity.parseResult(activity, json);
    }
}
