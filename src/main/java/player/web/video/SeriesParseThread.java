/*
 * Background thread that turns series JSON into a VideoSeriesInfo and an item list, then posts
 * them to the parser's main-looper handler as a SeriesReadyTask. When the JSON has no inline
 * "videolist", it fetches the list from "videoItemUrl" with a blocking HTTP call, so this work
 * must stay off the main thread. Any exception is printed and the callback is never called.
 */
package player.web.video;

import android.os.Handler;

import app.common.util.HashUtil;
import app.common.util.HttpUtil;
import app.common.util.StringUtils3;

import com.elnoren.mobile.player.web.model.VideoSeriesInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class SeriesParseThread extends Thread {
    public final VideoSeriesParser parser;
    public final String json;
    public final VideoSeriesParser.SeriesCallback callback;

    public SeriesParseThread(VideoSeriesParser parser,
                             String json,
                             VideoSeriesParser.SeriesCallback callback) {
        this.parser = parser;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            VideoSeriesInfo info = new VideoSeriesInfo();
            JSONObject object = NBSJSONObjectInstrumentation.init(json);

            info.setTitle(object.optString("title"));
            info.setSeriesid(object.optString("seriesid"));

            // A blank series id is replaced with a value HashUtil derives from the whole input
            // JSON, so the items still get a non-blank series id.
            if (StringUtils3.isBlank(info.getSeriesid()))
                info.setSeriesid(HashUtil.hash(json));

            // candownload counts as true only when it is exactly 1; a missing field reads as 0
            // through optInt.
            info.setCanDownLoad(object.optInt("candownload") == 1);
            // playPosition defaults to 0 when absent and is not range-checked here.
            info.setPlayPosition(object.optInt("playPosition"));

            JSONArray array = object.optJSONArray("videolist");

            // optJSONArray returns null for a missing key or a non-array value, which triggers the
            // remote fallback.
            if (array == null) {
                String videoItemUrl = object.optString("videoItemUrl");

                if (!StringUtils3.isBlank(videoItemUrl)) {
                    // 从网络加载系列列表
                    String seriesJson = HttpUtil.getString(videoItemUrl);
                    JSONObject seriesObject = NBSJSONObjectInstrumentation.init(seriesJson);
                    // The fetched document must be a JSON object, and its "videolist" may still be
                    // absent, leaving array null.
                    array = seriesObject.optJSONArray("videolist");
                }
            }

            // A null array, whether there is no inline list or no usable URL, yields an empty list
            // rather than null.
            List list = VideoSeriesParser.parseSeriesItems(parser, array, info);
            Handler handler = VideoSeriesParser.getHandler(parser);

            // Posting to the handler moves the callback onto the main thread, where it can touch
            // the UI.
            handler.post(new SeriesReadyTask(this, info, list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
