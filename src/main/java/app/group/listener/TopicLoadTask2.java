/*
 * Loads a topic URL, parses the response status, and posts a TopicLoadTask2DeliveryRunnable to the
 * topic manager's handler. The callback then receives the result there.
 */
package app.group.listener;

import android.content.Context;

import com.elnoren.mobile.group.Topic;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.LoaderHelper;
import com.fanzhou.loader.Result;
import app.common.util.StringUtils3;

public class TopicLoadTask2 implements Runnable {
    public final TopicManager.TopicCallback callback;
    public final Topic topic;
    public final String url;
    public final TopicManager loader;
    public final Context context;

    public TopicLoadTask2(TopicManager loader, Context context, String url, TopicManager.TopicCallback callback, Topic topic) {
        this.loader = loader;
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.topic = topic;
    }

    @Override
    public void run() {
        LoaderHelper helper = new LoaderHelper();

        Result result = helper.load(context, url);

        // An empty response body skips status parsing, so the result keeps the state the load left
        // it in.
        if (!StringUtils3.isEmpty(result.getRawData())) {
            DataParser.parseResultStatus(context, result);
        }

        // Posted whether or not parsing ran, so the callback sees every outcome, including an
        // empty response.
        TopicManager.getHandler(loader).post(new TopicLoadTask2DeliveryRunnable(this, result));
    }
}
