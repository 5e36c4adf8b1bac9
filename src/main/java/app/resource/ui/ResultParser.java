/*
 * Response parser for the search request: it reads the whole body as a string and lets
 * SearchFragment.parseResult turn it into a Result.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

import java.io.IOException;

import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;

public class ResultParser extends TypeToken<Result> {
    public final SearchFragment viewModel;

    public ResultParser(SearchFragment viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public Result parseBody(ResponseBody responseBody) throws IOException {
        // ResponseBody.string() consumes the body, so it can be read only once.
        String content = responseBody.string();
        return SearchFragment.parseResult(viewModel, content);
    }
}
