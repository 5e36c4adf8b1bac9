/*
 * Response parser for folder requests from the batch edit screen. It reads the body as a string
 * into a Result and has DataParser fill in the status, using the activity as context.
 */
package app.group.topic.ui;

import app.common.util.StringUtils3;
import app.net.livedata.TypeToken;

import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

public class FolderDeleteResponseParser extends TypeToken<Result> {

    public final BatchEditTopicFolderActivity activity;

    public FolderDeleteResponseParser(BatchEditTopicFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        Result res = new Result();
        String jsonStr = body.string();
        // An empty body returns a new Result with no raw data and no parsed status.
        if (StringUtils3.isEmpty(jsonStr)) {
            return res;
        }
        res.setRawData(jsonStr);
        DataParser.parseResultStatus(activity, res);
        return res;
    }
}
