/*
 * Response converter that reads the whole body as a string and lets ResourceListActivity turn that
 * JSON into a Result. An IOException from reading the body is passed on to the caller.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class ResultBodyConverter extends TypeToken<Result> {

    public final ResourceListActivity fragment;

    public ResultBodyConverter(ResourceListActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        String json = body.string();
        return ResourceListActivity.parseResponse(fragment, json);
    }

}
