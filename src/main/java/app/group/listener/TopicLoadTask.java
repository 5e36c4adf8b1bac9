/*
 * Loads a topic URL, parses the response status, and posts a TopicLoadDeliveryRunnable to the
 * topic manager's handler. The callback then receives the result on that handler's thread.
 */
package app.group.listener;

import android.content.Context;

import com.elnoren.mobile.group.Topic;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.LoaderHelper;
import com.fanzhou.loader.Result;
import app.common.util.StringUtils3;

public class TopicLoadTask implements Runnable {
    public final String url;
    public final Context context;
    public final TopicManager.TopicCallback callback;
    public final TopicManager loader;
    public final Topic topic;

    public TopicLoadTask(TopicManager loader, Context context, String url, TopicManager.TopicCallback callback, Topic topic) {
        this.loader = loader;
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.topic = topic;
    }

    @Override
    public void run() {
        LoaderHelper helper = new LoaderHelper();

        Result result = helper.load(this.context, this.url);
        // Status parsing is skipped when the response body is empty, so the result keeps whatever
        // state the load left it in.
        if (!StringUtils3.isEmpty(result.getRawData())) {
            DataParser.parseResultStatus(this.context, result);
        }

        // The result is posted on every path, including an empty response, so the callback is
        // always reached.
        TopicManager.getHandler(this.loader).post(new TopicLoadDeliveryRunnable(this, result));
    }
}
