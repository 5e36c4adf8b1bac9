package app.chat.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.api.urls.ApiUrls;
import app.attachment.media.BitmapSaver;
import app.attachment.media.MultipartUploadEntity;
import app.common.util.NetworkUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the first frame of a video as a JPEG and uploads it as the video's cover; the callback
 * gets the cover's address, or an empty string when the upload failed.
 */
public class ThumbnailTask extends AsyncTask<Void, Integer, String> {
    public final Context context;
    public final Bitmap frame;
    public final BitmapSaver.EditorCallback callback;
    public long fileSize;

    public ThumbnailTask(Context context, Bitmap frame, BitmapSaver.EditorCallback callback) {
        this.context = context;
        this.frame = frame;
        this.callback = callback;
    }

    public static void publishProgressOf(ThumbnailTask task, Integer[] values) {
        task.publishProgress(values);
    }

    public static long getFileSize(ThumbnailTask task) {
        return task.fileSize;
    }

    @Override
    protected String doInBackground(Void... voids) {
        File file = new File(context.getCacheDir(), "video_cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!frame.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                return "";
            }
        } catch (IOException e) {
            return "";
        }
        fileSize = file.length();
        try {
            MultipartUploadEntity entity = new MultipartUploadEntity(new UploadProgressListener(this));
            entity.addPart("file", new FileBody(file));
            String body = NetworkUtils2.post(ApiUrls.uploadImageUrl(), entity);
            if (TextUtils.isEmpty(body)) {
                return "";
            }
            JSONObject json = new JSONObject(body);
            JSONObject data = json.optJSONObject("data");
            String url = json.optString("url");
            if (TextUtils.isEmpty(url) && data != null) {
                url = data.optString("url");
            }
            return url;
        } catch (JSONException e) {
            return "";
        } finally {
            file.delete();
        }
    }

    @Override
    protected void onPostExecute(String url) {
        if (callback != null) {
            callback.onResult(url == null ? "" : url);
        }
    }
}
