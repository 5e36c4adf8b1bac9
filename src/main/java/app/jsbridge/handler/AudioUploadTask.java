/*
 * Reads a finished recording on a background thread and packs its extension, file name, Base64
 * content, recorded length and byte size into one JSON object. It hands that object to the owning
 * VoiceRecordHandler through publishProgress, so triggerJs runs on the main thread under the
 * handler's own name.
 */
package app.jsbridge.handler;

import android.os.AsyncTask;

import com.elnoren.mobile.zallalix.UploadRecorderInfo;

import java.io.File;

import org.json.JSONObject;

import app.attachment.media.MediaHelper;

class AudioUploadTask extends AsyncTask<Void, String, String> {

    private final UploadRecorderInfo recorderInfo;
    private final VoiceRecordHandler owner;

    AudioUploadTask(VoiceRecordHandler voiceRecordHandler, UploadRecorderInfo recorderInfo) {
        owner = voiceRecordHandler;
        this.recorderInfo = recorderInfo;
    }

    @Override
    protected String doInBackground(Void... voids) {
        JSONObject object = new JSONObject();
        try {
            String audioPath = recorderInfo.getAudioPath();
            File file = new File(audioPath);
            String fileName = file.getName();
            // With no dot, lastIndexOf gives -1 and substring(0) keeps the whole name, so a file
            // named "clip" gets the type "clip".
            int index = fileName.lastIndexOf(".");
            String type = fileName.substring(index + 1);
            object.put("type", type);
            object.put("name", fileName);
            object.put("data", MediaHelper.encodeFileBase64(recorderInfo.getAudioPath()));
            object.put("time", String.valueOf(recorderInfo.getAudioLegth()));
            object.put("size", String.valueOf(file.length()));
            publishProgress(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The page gets its data only through onProgressUpdate, so if any step above throws,
        // nothing is published.
        return "";
    }

    @Override
    protected void onProgressUpdate(String... values) {
        owner.triggerJs(owner.name, values[0]);
    }
}
