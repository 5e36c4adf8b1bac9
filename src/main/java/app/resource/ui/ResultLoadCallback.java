package app.resource.ui;

import android.content.Context;

import app.common.util.StringUtils3;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

/**
 * Fills the given Result from the raw response body and reports it to the listener.
 */
public class ResultLoadCallback implements RequestClient.Callback2<String> {

    public final MyCourseManager owner;
    public final Result result;
    public final Context context;
    public final MyCourseManager.ResourceLoadCallback listener;

    public ResultLoadCallback(MyCourseManager owner, Result result, Context context, MyCourseManager.ResourceLoadCallback listener) {
        this.owner = owner;
        this.result = result;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(RequestClient.Call2<String> call, RequestClient.Response2<String> response2) {
        String s = response2.body();
        // An empty body leaves the result unparsed, but the listener is still notified with it.
        if (!StringUtils3.isEmpty(s)) {
            result.setRawData(s);
            DataParser.parseResultStatus(context, result);
        }
        if (listener != null)
            listener.onLoadComplete(null, result);
    }

    /**
     * Failures are ignored, so the listener is never told when the request fails.
     */
    @Override
    public void onFailure(RequestClient.Call2<String> call, Throwable t) {

    }
}
