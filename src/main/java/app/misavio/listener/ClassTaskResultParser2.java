/*
 * Turns an HTTP response body into a Result by reading the whole body as text and letting the
 * activity parse it.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;
import app.net.livedata.TypeToken;

public class ClassTaskResultParser2 extends TypeToken<Result> {
    public final ClassTaskActivity activity;

    public ClassTaskResultParser2(ClassTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parseBody(ResponseBody responseBody) throws IOException {
        // string() reads the entire body into memory; an IOException from reading goes to the
        // caller.
        return ClassTaskActivity.parseResult(activity, responseBody.string());
    }
}
