/*
 * Turns a network response body into a Result by reading it as one string and handing the parsing
 * to the activity.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.AlreadyEndClassActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;

public class ResponseParser extends TypeToken<Result> {

    public final AlreadyEndClassActivity activity;

    public ResponseParser(AlreadyEndClassActivity activity) {
        this.activity = activity;
    }

    /**
     * 用于解析网络返回结果.
     */
    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        // OkHttp's string() reads the whole body into memory and can be consumed once; an
        // IOException while reading propagates to the caller.
        String json = body.string();
        return AlreadyEndClassActivity.parseResult(activity, json);
    }
}
