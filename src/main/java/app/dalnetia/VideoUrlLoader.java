/*
 * Background task that resolves a playable URL for an AttVideo and hands the Result to an optional
 * listener on completion. A video with a resid or a second object id takes the token route. That
 * route validates a token and then asks for media info with the account's puid. Otherwise, a plain
 * object id is sent to the media URL endpoint. A Result with status 1 carries the URL as data.
 * Every other outcome leaves status 0 with a message.
 */
package app.dalnetia;

import android.content.Context;
import android.os.AsyncTask;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class VideoUrlLoader extends AsyncTask<String, Void, Result> {

    /**
     * Must be set before execute for onStart to be delivered.
     */
    private VideoLoadListener listener;
    private Context context;
    private AttVideo video;

    public VideoUrlLoader(Context context, AttVideo video) {
        this.video = video;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the thread that called execute, before the background work.
        if (listener != null) listener.onStart();
    }

    @Override
    protected Result doInBackground(String... params) {
        // The default is a failure: status 0 with the generic message. It is returned unchanged
        // when the video is null or no id is present.
        Result result = new Result();
        result.setStatus(0);
        result.setMessage("暂时无法播放，请稍后再试….");
        try {
            if (video != null) {
                String resId = video.getResid();
                String objectId = video.getObjectId2();
                // The token route is chosen when either resid or the second object id is
                // non-blank. For example, resid blank and objectId2 non-blank takes the token
                // route.
                if (StringUtils3.isBlank(resId) && StringUtils3.isBlank(objectId)) {
                    if (!StringUtils3.isBlank(video.getObjectId())) {
                        pureUrlTask(result);
                    } else {
                        result.setStatus(0);
                        result.setMessage("暂时无法播放，请稍后再试….");
                    }
                } else {
                    objectUrlTask(result, resId, objectId);
                }
            }
        } catch (Exception e) {
            // A thrown exception keeps whatever status and message were already set.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    private void pureUrlTask(Result result) {
        String strResult = "";
        strResult = NetworkUtils2.fetch(ApiUrls.mediaUrl(video.getObjectId()));
        result.setRawData(strResult);
        // The raw reply is kept on the Result before parsing.
        parseResult(result);
    }

    private void objectUrlTask(Result result, String resId, String objectId) {
        String strResult = "";
        strResult = NetworkUtils2.fetch(ApiUrls.tokenValidUrl());
        // A blank reply, or a reply whose result is not true, leaves the default failure
        // untouched.
        if(StringUtils3.isBlank(strResult)){
            return;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(strResult);
            if (jsonObject.optBoolean("result")) {
                // The token from the first reply becomes the last argument of the media info
                // request.
                strResult = jsonObject.optString("_token");
                if(StringUtils3.isBlank(strResult)){
                    return;
                }
                strResult = NetworkUtils2.fetch(ApiUrls.getMediaInfoUrl(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        resId, objectId, strResult));
                parseVideoData(result, strResult);
            }
        } catch (Exception e) {
            // A failed parse, including a reply with no data object, keeps the default failure.
            e.printStackTrace();
        }
    }

    /**
     * Maps a conversion status reply to a Result. "success" yields the HD URL or, when that is
     * empty, the normal URL. "converting" or "waiting" keep status 0 but put the status word in
     * data. Callers can thus tell processing from failure. A blank reply changes nothing.
     */
    private void parseConvertStatus(final Result result, String strResult) throws JSONException {
        if (!StringUtils3.isBlank(strResult)) {
            JSONObject jso = NBSJSONObjectInstrumentation.init(strResult);
            String status = jso.optString("status");
            if (status.equals("success")) {
                String normal = "" + jso.optString("http", "");
                String hd = "" + jso.optString("httphd", "");
                if (StringUtils3.isEmpty(hd)) {
                    hd = normal;
                }
                // An HD value of only whitespace is not replaced by the normal URL and so counts
                // as a failure here.
                if (StringUtils3.isBlank(hd)) {
                    result.setStatus(0);
                    result.setMessage("暂时无法播放，请稍后再试…");
                } else {
                    result.setStatus(1);
                    result.setData(hd);
                }
            } else if (StringUtils3.equals("converting", status)
                    || StringUtils3.equals("waiting", status)) {
                result.setStatus(0);
                result.setData(status);
                result.setMessage("正在处理，请稍后..");
            } else {
                result.setStatus(0);
                result.setMessage("暂时无法播放，请稍后再试….");
            }
        }
    }

    /**
     * Prefers the hd URL, then sd. For example, hd blank and sd non-blank gives status 1 with sd
     * as data. If both are blank, status becomes 0 and the message is unchanged.
     */
    private Result parseVideoData(Result result, String data) throws JSONException {
        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
        boolean isSuccessful = jsonObject.optBoolean("result");
        if (isSuccessful) {
            JSONObject subObject = jsonObject.optJSONObject("data");
            String url = subObject.optString("hd");
            if (StringUtils3.isBlank(url)) {
                url = subObject.optString("sd");
                if (StringUtils3.isBlank(url)) {
                    result.setStatus(0);
                } else {
                    result.setStatus(1);
                    result.setData(url);
                }
            } else {
                result.setStatus(1);
                result.setData(url);
            }
        } else {
            // On failure, the server's msg replaces the message; a missing msg leaves an empty
            // message.
            result.setMessage(jsonObject.optString("msg"));
        }
        return result;
    }

    /**
     * For a reply with result 1, the URL is read from the msg field. For other results, errorMsg
     * or the fallback text becomes the message. A blank reply or a parse error keeps or sets a
     * failure message.
     */
    private Result parseResult(Result result) {
        String strResult = result.getRawData();
        if (StringUtils3.isBlank(strResult)) {
            return result;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(strResult);
            int resultValue = jsonObject.optInt("result");
            if (resultValue == 1) {
                String msg = jsonObject.optString("msg");
                if (StringUtils3.isBlank(msg)) {
                    result.setMessage("暂时无法播放，请稍后再试!");
                } else {
                    result.setData(msg);
                    result.setStatus(1);
                }
            } else {
                String error = jsonObject.optString("errorMsg");
                result.setMessage(StringUtils3.isBlank(error) ? "暂时无法播放，请稍后再试!" : error);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setMessage("暂时无法播放，请稍后再试!");
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        // Delivered on the main thread with whatever Result the background step produced.
        if (listener != null) listener.onLoaded(result);
    }

    public void setListener(VideoLoadListener listener) {
        this.listener = listener;
    }

    /**
     * onStart fires before loading and onLoaded once with the final Result.
     */
    public interface VideoLoadListener {
        void onStart();

        void onProgress(int loaded, int total);

        void onLoaded(Result result);
    }
}
