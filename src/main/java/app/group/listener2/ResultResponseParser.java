/*
 * Turns an HTTP response body into a Result by reading the whole body as a string, storing it as
 * raw data, and letting DataParser fill in the status from it using the viewer fragment's host
 * activity.
 */
package app.group.listener2;

import app.net.livedata.TypeToken;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ResultResponseParser extends TypeToken<Result> {
    public final TopicImageViewerFragment presenter;

    public ResultResponseParser(TopicImageViewerFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        // The body can be read only once, so the string is kept and everything else works from it.
        String rawData = body.string();
        Result result = new Result();
        result.setRawData(rawData);
        DataParser.parseResultStatus(TopicImageViewerFragment.getHostActivity(presenter), result);
        return result;
    }
}
