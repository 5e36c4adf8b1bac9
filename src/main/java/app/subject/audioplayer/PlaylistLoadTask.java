/*
 * Loads the full playlist in the background. It reads a cached JSON copy keyed by the playlist
 * URL, falls back to downloading that URL, and parses the body into a SubjectAudioProfile list.
 * Back on the main thread, and only while the token is still current, a freshly downloaded body is
 * written to the cache and a non-empty list is passed to the manager's updateProfiles.
 */
package app.subject.audioplayer;

import android.os.AsyncTask;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.google.gson.Gson;

import com.elnoren.mobile.subject.audioplayer.SubjectAudioProfile;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import ui.popup.GsonHelper;

import java.lang.reflect.Type;
import java.util.List;

@NBSInstrumented
public class PlaylistLoadTask extends AsyncTask<String, Integer, Result> {
    public final long requestId;
    public final String cacheKey;
    public final AudioPlaylistManager owner;

    public PlaylistLoadTask(AudioPlaylistManager owner, String cacheKey, long requestId) {
        this.owner = owner;
        this.cacheKey = cacheKey;
        this.requestId = requestId;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Result doInBackground(String... params) {
        Result result = new Result();

        try {
            String key = cacheKey;
            String dataStr = AudioPlaylistManager.readPlaylistCache(owner, key);
            // web marks a downloaded body; raw data is set only in that case, so a body read from
            // the cache is never written back.
            boolean web = false;

            if (StringUtils3.isEmpty(dataStr)) {
                // params[0] is the same URL that loadPlaylist passes as cacheKey.
                dataStr = NetworkUtils2.fetchString(params[0]);
                web = true;
            }

            if (!StringUtils3.isEmpty(dataStr)) {
                Gson gson = GsonHelper.getGson();
                Type type = new PlaylistTypeToken().getType();
                List<SubjectAudioProfile> list = (List<SubjectAudioProfile>) (!(gson instanceof Gson)
                        ? gson.fromJson(dataStr, type)
                        : NBSGsonInstrumentation.fromJson(gson, dataStr, type));

                // A null or empty list leaves the Result without data, so onPostExecute caches
                // nothing and applies nothing.
                if (list != null && !list.isEmpty()) {
                    if (web) {
                        result.setRawData(dataStr);
                    }
                    result.setData(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Network and parse errors go to DataParser.processError, and the task still returns a
            // Result.
            DataParser.processError(AudioPlaylistManager.getContext(owner), result, e, null);
        }

        return result;
    }

    @Override
    public void onPostExecute(Result result) {
        // A result for a replaced list is dropped completely, including the cache write.
        if (requestId == AudioPlaylistManager.getPlaylistToken(owner)) {
            if (!StringUtils3.isEmpty(result.getRawData())) {
                AudioPlaylistManager.writePlaylistCache(owner, cacheKey, result.getRawData());
            }

            List<SubjectAudioProfile> list = (List<SubjectAudioProfile>) result.getData();
            if (list != null && !list.isEmpty()) {
                AudioPlaylistManager.updateProfiles(owner, requestId, list);
            }
        }
    }
}
