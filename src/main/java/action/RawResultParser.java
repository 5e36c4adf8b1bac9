/*
 * Response parser that reads the whole HTTP body as a string and stores it unparsed as a Result's
 * raw data, leaving interpretation to observers such as ScoreObserver.
 */
package action;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class RawResultParser extends TypeToken<Result> {

    public final PersonCenterFragment fragment;

    public RawResultParser(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        // string() consumes the body, so it can be read only once.
        String value = body.string();
        Result result =  new Result<>();
        result.setRawData(value);
        return result;
    }
}
