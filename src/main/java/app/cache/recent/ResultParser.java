/*
 * Response parser used by uploadOrder. It reads the whole body as text and returns true only when
 * it is a JSON object whose "result" field is 1.
 */
package app.cache.recent;

import app.common.util.StringUtils3;
import app.net.livedata.TypeToken;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultParser extends TypeToken<Boolean> {

    public final RecentRecordRepository owner;

    public ResultParser(RecentRecordRepository owner) {
        this.owner = owner;
    }

    @Override
    public Boolean parseBody(ResponseBody body) throws IOException {
        // string() consumes the body, so it is read only once, here.
        String content = body.string();
        if (StringUtils3.isEmpty(content)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            // optInt yields 0 when "result" is missing or not numeric, which gives false; text
            // that is not JSON also ends in false after the stack trace is printed.
            int resultCode = jsonObject.optInt("result");
            return resultCode == 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
