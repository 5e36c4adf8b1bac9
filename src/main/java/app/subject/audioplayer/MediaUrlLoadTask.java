/*
 * Resolves the media URL for one profile off the main thread and reports it to the player.
 * PlayerControl creates it with the player's TransferCallback. onPreExecute signals onProgress,
 * doInBackground downloads the profile's media info URL, and onPostExecute parses the body through
 * the manager and then calls onSuccess or onFailure.
 */
package app.subject.audioplayer;

import android.os.AsyncTask;

import app.audio.player.TransferCallback;
import app.common.util.NetworkUtils2;

import com.elnoren.mobile.subject.audioplayer.AudioContentResult;
import com.elnoren.mobile.subject.audioplayer.SubjectAudioProfile;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class MediaUrlLoadTask extends AsyncTask<SubjectAudioProfile, Integer, Result> {
    public final PlayerControl owner;
    public final TransferCallback listener;
    public final long requestId;
    public final int position;

    public MediaUrlLoadTask(PlayerControl owner, TransferCallback listener, long requestId, int position) {
        this.owner = owner;
        this.listener = listener;
        this.requestId = requestId;
        this.position = position;
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onProgress(requestId, position);
        }
    }

    @Override
    public Result doInBackground(SubjectAudioProfile... params) {
        Result result = new Result();

        try {
            // params[0] is the profile PlayerControl took from the manager's profiles at this
            // position.
            String dataStr = NetworkUtils2.fetchString(params[0].getMediaInfoUrl());
            result.setRawData(dataStr);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are passed to DataParser.processError with the Result, and the task still
            // returns that Result.
            DataParser.processError(AudioPlaylistManager.getContext(owner.manager), result, e, null);
        }

        return result;
    }

    @Override
    public void onPostExecute(Result result) {
        // A result for a replaced list is dropped, and neither callback is called.
        if (requestId == AudioPlaylistManager.getPlaylistToken(owner.manager)) {
            // parseResult sets status, data and message on this same Result.
            AudioPlaylistManager.parseResult(owner.manager, result);

            if (result.getStatus() == 1) {
                AudioContentResult data = (AudioContentResult) result.getData();
                if (listener != null) {
                    String mediaUrl = data.getData().getMp3();
                    // When position is in range, the resolved URL is stored on the profile as its
                    // media path.
                    if (position < AudioPlaylistManager.getProfiles(owner.manager).size() && position >= 0) {
                        AudioPlaylistManager.getProfiles(owner.manager).get(position).setMediaPath(mediaUrl);
                    }
                    listener.onSuccess(requestId, position, mediaUrl);
                }
            } else if (listener != null) {
                listener.onFailure(requestId, position, null, result.getMessage());
            }
        }
    }
}
