/*
 * Reads the whole HTTP response body as a string and hands it to the owning activity's
 * parseResponse; an IOException from reading propagates.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.net.livedata.TypeToken;

public class ResultBodyParser extends TypeToken<Result> {
    public final ResourceListActivity owner;

    public ResultBodyParser(ResourceListActivity owner) {
        this.owner = owner;
    }

    @Override
    public Result parseBody(ResponseBody body) throws IOException {
        String json = body.string();
        return ResourceListActivity.parseResponse(owner, json);
    }
}
