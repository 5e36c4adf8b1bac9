/*
 * Turns a network response body into a Result. parseBody reads the whole body as one string and
 * passes it, with the stored AlreadyEndClassActivity, to that activity's static parseResult, which
 * builds the returned Result.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.AlreadyEndClassActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;

/**
 * 结课课程响应解析转换器
 */
public class AlreadyEndResponseParser extends TypeToken<Result> {
    public final AlreadyEndClassActivity activity;

    public AlreadyEndResponseParser(AlreadyEndClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        String value = body.string();
        return AlreadyEndClassActivity.parseResult(activity, value);
    }
}
