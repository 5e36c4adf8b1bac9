/*
 * Parses folder responses for the batch edit screen. The whole body is read as a string and stored
 * as raw data, then DataParser sets the Result's status using the activity as context.
 */
package app.group.topic.ui;

import app.common.util.StringUtils3;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

public class FolderResponseParser extends TypeToken<Result> {

    public final BatchEditTopicFolderActivity activity;

    public FolderResponseParser(BatchEditTopicFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        Result res = new Result();
        String jsonStr = body.string();
        // For an empty body, the Result is returned untouched, without raw data or status parsing.
        if (StringUtils3.isEmpty(jsonStr)) {
            return res;
        }
        res.setRawData(jsonStr);
        DataParser.parseResultStatus(activity, res);
        return res;
    }
}
