/*
 * Reads a response body as a string and hands the JSON to the student select fragment's
 * parseResult, which builds the Result wrapping ListData.
 */
package app.misavio.listener;

import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;

import java.io.IOException;

import app.net.livedata.TypeToken;

import okhttp3.ResponseBody;

public class ListDataResponseParser extends TypeToken<Result<ListData>> {
    public final StudentSelectFragment fragment;

    public ListDataResponseParser(StudentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Result<ListData> parseBody(ResponseBody body) throws IOException {
        // Failures while reading the body surface as IOException.
        String json = body.string();
        return StudentSelectFragment.parseResult(fragment, json);
    }
}
