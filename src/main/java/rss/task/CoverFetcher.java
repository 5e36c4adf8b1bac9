/*
 * Background task that turns one channel uuid into its cover. It requests
 * ApiUrls.rssChannelCoverUrl for that uuid, parses the reply as a JSON object and reads its
 * "cover" field. Only the first parameter is used. Every failure path (no uuid, an empty reply,
 * bad JSON, an empty cover) ends in null rather than an exception.
 */
package rss.task;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.fanzhou.task.MyAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the cover of the channel whose uuid is the first parameter; the result is
 * a CoverInfo, or null when there is none.
 */
public class CoverFetcher extends MyAsyncTask<String, Void, CoverInfo> {

    @Override
    protected CoverInfo doInBackground(String... uuids) {
        if (uuids == null || uuids.length == 0 || StringUtils3.isEmpty(uuids[0])) {
            return null;
        }
        String body = NetworkUtils2.request(ApiUrls.rssChannelCoverUrl(uuids[0]));
        if (StringUtils3.isEmpty(body)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            // optString gives "" for a missing key, and the empty check below turns that into a
            // null result.
            String cover = json.optString("cover");
            if (StringUtils3.isEmpty(cover)) {
                return null;
            }
            CoverInfo info = new CoverInfo();
            info.setUuid(uuids[0]);
            info.setCover(cover);
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
