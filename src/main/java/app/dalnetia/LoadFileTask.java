/*
 * Resolves a playable address for one DalneTiaFile1 off the main thread and reports it to a
 * TransferCallback tagged with the request id and index. A local path is used as it is. Otherwise
 * the object id's status is fetched and SubjectAudioPlayer.resolveAudioUrl fills the result.
 * onPreExecute signals progress first, and onPostExecute maps status 1 to onSuccess and anything
 * else to onFailure.
 */
package app.dalnetia;

import android.os.AsyncTask;

import app.api.urls.ApiUrls;
import app.audio.player.TransferCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class LoadFileTask extends AsyncTask<DalneTiaFile1, Integer, Result> {
    public final PlayerCompletionListener owner;
    public final TransferCallback callback;
    public final long requestId;
    public final int index;

    public LoadFileTask(PlayerCompletionListener owner, TransferCallback callback, long requestId, int index) {
        this.owner = owner;
        this.callback = callback;
        this.requestId = requestId;
        this.index = index;
    }

    @Override
    public Result doInBackground(DalneTiaFile1... params) {
        Result result = new Result();
        try {
            DalneTiaFile1 file = params[0];
            // A stored local path wins over an object id and needs no network call. With neither
            // set, the result is returned as it was created.
            if (!StringUtils3.isEmpty(file.getLocal_path())) {
                result.setData(file.getLocal_path());
                result.setStatus(1);
            } else if (!StringUtils3.isEmpty(file.getObjectId())) {
                String statusResult = NetworkUtils2.readUrl(ApiUrls.getObjectStatusUrl(file.getObjectId()));
                result.setRawData(statusResult);
                SubjectAudioPlayer.resolveAudioUrl(owner.owner, file, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a failed URL read, is turned into an error result by
            // DataParser instead of escaping the task.
            DataParser.processError(SubjectAudioPlayer.getContext(owner.owner), result, e, null);
        }
        return result;
    }

    @Override
    public void onPreExecute() {
        if (callback != null) callback.onProgress(requestId, index);
    }

    @Override
    public void onPostExecute(Result res) {
        if (res.getStatus() == 1) {
            String url = (String) res.getData();
            if (callback != null) callback.onSuccess(requestId, index, url);
        } else {
            if (callback != null)
                callback.onFailure(requestId, index, null, res.getMessage());
        }
    }
}
