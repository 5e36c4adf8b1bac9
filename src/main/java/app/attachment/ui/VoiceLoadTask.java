/*
 * Loads a voice attachment off the main thread and reports the outcome through a TransferCallback
 * keyed by attachment key and position. Attachments with a non-empty second object id, or with a
 * blank local path, are downloaded, and the response goes to SubjectAudioPlayer's MP3 or voice
 * handler. Otherwise the existing local file is used. onPostExecute then maps the Result to
 * onSuccess or onFailure.
 */
package app.attachment.ui;

import android.os.AsyncTask;

import app.api.urls.ReaderUrls;
import app.audio.player.TransferCallback;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVoice;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.io.File;

public class VoiceLoadTask extends AsyncTask<Attachment, Integer, com.fanzhou.loader.Result> {
    public final long attachmentKey;
    public final int position;
    public final TransferCallback callback;
    public final VoicePlayer2 owner;

    public VoiceLoadTask(VoicePlayer2 owner, TransferCallback callback, long attachmentKey, int position) {
        this.owner = owner;
        this.callback = callback;
        this.attachmentKey = attachmentKey;
        this.position = position;
    }

    @Override
    public void onPreExecute() {
        // Signals on the main thread that loading has begun, before the background work starts.
        if (callback != null) {
            callback.onProgress(attachmentKey, position);
        }
    }

    @Override
    public Result doInBackground(Attachment... params) {
        Result result = new Result();
        try {
            Attachment attch = params[0];
            AttVoice voice = attch.getAtt_voice();
            String localPath = voice.getLocal_Path();
            // The second object id takes precedence: a non-empty one sends the task to the network
            // even when a local path is present.
            if (StringUtils3.isBlank(localPath) || !StringUtils3.isEmpty(attch.getAtt_voice().getObjectId2())) {
                if (!StringUtils3.isEmpty(attch.getAtt_voice().getObjectId2())) {
                    String url = ReaderUrls.getMp3Url(attch.getAtt_voice().getObjectId2());
                    String rawData = null;
                    Exception exception = null;
                    int tries = 0;
                    // Up to four requests are made: tries grows after each null response, and once
                    // it reaches 3 a failed attempt rethrows the last exception. If that last
                    // attempt returned null without throwing, the loop ends and null is stored as
                    // the raw data.
                    while (rawData == null) {
                        try {
                            rawData = NetworkUtils2.httpGet(url);
                            exception = null;
                        } catch (Exception e) {
                            exception = e;
                        }

                        if (rawData == null) {
                            if (tries < 3) {
                                tries++;
                                continue;
                            }
                            if (exception != null) {
                                throw exception;
                            }
                        }
                        break;
                    }
                    result.setRawData(rawData);
                    // onPostExecute treats the download as playable only if the Result has status
                    // 1 after this handler runs, with the path in its data.
                    SubjectAudioPlayer.handleMp3Result(owner.manager, attch, result);
                } else {
                    String voiceUrl = ReaderUrls.getVoiceUrl(voice.getObjectId());
                    String rawData = null;
                    Exception exception = null;
                    int tries = 0;
                    // Same four-attempt retry as above, against the voice URL built from the first
                    // object id.
                    while (rawData == null) {
                        try {
                            rawData = NetworkUtils2.httpGet(voiceUrl);
                            exception = null;
                        } catch (Exception e) {
                            exception = e;
                        }

                        if (rawData == null) {
                            if (tries < 3) {
                                tries++;
                                continue;
                            }
                            if (exception != null) {
                                throw exception;
                            }
                        }
                        break;
                    }
                    result.setRawData(rawData);
                    SubjectAudioPlayer.handleVoiceResult(owner.manager, attch, result);
                }
            } else {
                File file = new File(localPath);
                // A local path whose file no longer exists gives status 0 and a fixed user-facing
                // message, which onPostExecute passes to onFailure.
                if (file.exists()) {
                    result.setStatus(1);
                    result.setData(localPath);
                } else {
                    result.setStatus(0);
                    result.setMessage("暂时无法播放，请稍后再试!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DataParser.processError(SubjectAudioPlayer.getContext(owner.manager), result, e, null);
        }
        return result;
    }

    @Override
    public void onPostExecute(com.fanzhou.loader.Result result) {
        // Status 1 means the data holds the playable file path. Any other status reports failure
        // with the Result's message and no path.
        if (result.getStatus() == 1) {
            String path = (String) result.getData();
            if (callback != null) {
                callback.onSuccess(attachmentKey, position, path);
            }
        } else {
            if (callback != null) {
                callback.onFailure(attachmentKey, position, null, result.getMessage());
            }
        }
    }
}
