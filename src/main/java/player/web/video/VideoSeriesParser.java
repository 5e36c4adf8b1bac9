/*
 * Entry point for loading a video series. loadSeries starts a SeriesParseThread, which calls back
 * through parseSeriesItems and getHandler, and the result reaches the caller's SeriesCallback on
 * the main thread. The static accessors give that thread access to the private parseItems and to
 * the handler. parseItems maps each JSON object in the list to a VideoSeriesItem with URL, name,
 * series id, subtitle URL and an optional clarity list.
 */
package player.web.video;

import android.os.Handler;
import android.os.Looper;

import com.elnoren.mobile.player.web.model.VideoSeriesInfo;
import com.elnoren.mobile.player.web.model.VideoSeriesItem;
import com.elnoren.videoplayer.model.ClarityItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSeriesParser {
    /**
     * The handler is bound to the main looper, so tasks posted from the parse thread run on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static List parseSeriesItems(VideoSeriesParser parser, JSONArray array, VideoSeriesInfo seriesInfo) {
        return parser.parseItems(array, seriesInfo);
    }

    public static Handler getHandler(VideoSeriesParser parser) {
        return parser.handler;
    }

    /**
     * Each call starts a new thread, and earlier loads are not cancelled, so their callbacks may
     * still arrive afterwards.
     */
    public void loadSeries(String json, SeriesCallback callback) {
        new SeriesParseThread(this, json, callback).start();
    }

    private List<VideoSeriesItem> parseItems(JSONArray array, VideoSeriesInfo seriesInfo) {
        List<VideoSeriesItem> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Non-object entries are skipped, so the output can be shorter than the array, and
                // its indexes then no longer line up with the array's.
                JSONObject object = array.optJSONObject(i);

                if (object != null) {
                    VideoSeriesItem item = new VideoSeriesItem();
                    // optString returns an empty string for absent keys, so missing fields become
                    // empty strings rather than null.
                    item.setVideoUrl(object.optString("videopathmp4"));
                    // 清晰度列表
                    JSONArray clarityListJsonArray = object.optJSONArray("clarityList");
                    List<ClarityItem> clarityItemList = new ArrayList<>();
                    // The clarity list is set only for a non-empty JSON array, otherwise the item
                    // keeps its default; an array holding only non-objects sets an empty list.
                    if (clarityListJsonArray != null && clarityListJsonArray.length() > 0) {
                        for (int j = 0; j < clarityListJsonArray.length(); j++) {
                            JSONObject _jsonObject = clarityListJsonArray.optJSONObject(j);
                            if (_jsonObject == null) {
                                continue;
                            }
                            ClarityItem clarityItem = new ClarityItem();
                            clarityItem.setType(_jsonObject.optString("type"));
                            clarityItem.setClarityString(_jsonObject.optString("clarityString"));
                            clarityItem.setUrl(_jsonObject.optString("url"));
                            clarityItemList.add(clarityItem);
                        }
                        item.setClarityList(clarityItemList);
                    }
                    item.setVideoName(object.optString("title"));
                    // The series id is read from the info, which SeriesParseThread fills in,
                    // including the hash fallback, before calling this.
                    item.setSeriesId(seriesInfo.getSeriesid());
                    // 添加字幕路径
                    item.setSubtitleUrl(object.optString("subtitleUrl"));
                    list.add(item);
                }
            }
        }

        // This never returns null; a null array gives an empty list.
        return list;
    }

    public interface SeriesCallback {
        void onSeriesLoaded(VideoSeriesInfo seriesInfo, List<VideoSeriesItem> seriesItems);
    }
}
