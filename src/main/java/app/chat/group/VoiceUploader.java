/*
 * Posts a file as a multipart form on a background AsyncTask, with the rate and format put into
 * the upload URL rather than the form, and reports the start and the result to an optional
 * callback on the main thread.
 */
package app.chat.group;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.api.urls.ApiUrls;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Uploads a recorded voice file with its sample rate and format; the callback gets the server's
 * answer, or null when the upload failed.
 */
public class VoiceUploader {

    private static VoiceUploader instance;

    public final Context context;

    private VoiceUploader(Context context) {
        this.context = context;
    }

    public static synchronized VoiceUploader getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the shared instance keeps no screen alive.
            instance = new VoiceUploader(context.getApplicationContext());
        }
        return instance;
    }

    /** The uid and name go along as form fields when given. */
    public void upload(final String uid, final String name, final File file, final int rate, final String format,
                       final TaskCallback callback) {
        // Each call starts its own task; as with any AsyncTask, execute() has to be called on the
        // main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                if (callback != null) {
                    callback.onPreExecute();
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    MultipartEntity entity = new MultipartEntity();
                    entity.addPart("file", new FileBody(file));
                    // A null or empty uid or name is left out of the form instead of being sent
                    // blank.
                    if (!TextUtils.isEmpty(uid)) {
                        entity.addPart("uid", new StringBody(uid, Charset.forName("UTF-8")));
                    }
                    if (!TextUtils.isEmpty(name)) {
                        entity.addPart("name", new StringBody(name, Charset.forName("UTF-8")));
                    }
                    return NetworkUtils2.post(ApiUrls.uploadVoiceUrl(rate, format), entity);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String result) {
                if (callback != null) {
                    // Runs on the main thread, so the callback may touch views; result is the
                    // server's reply text, or null.
                    callback.onPostExecute(result);
                }
            }
        }.execute();
    }
}
