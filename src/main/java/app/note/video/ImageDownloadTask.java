/*
 * Uploads the local file of one note picture as a multipart POST, reporting progress and the
 * result to an optional upload callback. The callback must be set before execute: onStart runs on
 * the main thread, bytes sent are published from the entity's listener, and onResult gets a TData
 * holding the same item. The reply body is read for an address, either top-level "url" or
 * "data.url"; when one is found it is written onto the item's image and the result is 1, otherwise
 * the result is 0 with an error message.
 */
package app.note.video;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.api.urls.ApiUrls;
import app.attachment.media.MultipartUploadEntity;
import app.common.util.NetworkUtils2;
import app.core.mobile.note.video.NoteImageUploader;
import app.note.NoteImageItem;

import com.fanzhou.to.TData;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the local file of one note picture; on success the picture takes the uploaded address.
 * The callback hears the start, the progress in bytes and the result (1 uploaded, 0 failed).
 */
public class ImageDownloadTask extends AsyncTask<Void, Long, TData<NoteImageItem>> {
    public final NoteImageItem item;
    public final Context context;
    private NoteImageUploader.UploadCallback callback;
    /**
     * Written in the background before the upload starts, and read by onProgressUpdate as the
     * total.
     */
    private long fileSize;

    public ImageDownloadTask(NoteImageItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    public void setCallback(NoteImageUploader.UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected TData<NoteImageItem> doInBackground(Void... voids) {
        TData<NoteImageItem> data = new TData<>();
        data.setData(item);
        // A picture with no image, no local path or no regular file fails at once, before any
        // network call.
        String localPath = item.getImage() == null ? null : item.getImage().getLocalPath();
        File file = localPath == null ? null : new File(localPath);
        if (file == null || !file.isFile()) {
            data.setResult(0);
            data.setErrorMsg("图片文件不存在");
            return data;
        }
        fileSize = file.length();
        MultipartUploadEntity entity = new MultipartUploadEntity(new MultipartUploadEntity.ProgressListener() {
            @Override
            public void transferred(long num) {
                // publishProgress hands the running byte count over to onProgressUpdate on the
                // main thread.
                publishProgress(num);
            }
        });
        entity.addPart("file", new FileBody(file));
        String body = NetworkUtils2.post(ApiUrls.uploadImageUrl(), entity);
        String url = null;
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject json = new JSONObject(body);
                // optString gives "" when the key is missing, so for {"data":{"url":"x"}} the top
                // level yields "" and the inner object yields "x".
                url = json.optString("url");
                JSONObject inner = json.optJSONObject("data");
                if (TextUtils.isEmpty(url) && inner != null) {
                    url = inner.optString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(url)) {
            data.setResult(0);
            data.setErrorMsg("上传图片失败");
        } else {
            // The item is changed in place, and data already refers to it, so the callback sees
            // the new address.
            item.getImage().setImgUrl(url);
            data.setResult(1);
        }
        return data;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (callback != null) {
            // The first value is the bytes sent so far and the second is the file length taken
            // before the upload.
            callback.onProgress((int) (long) values[0], (int) fileSize);
        }
    }

    @Override
    protected void onPostExecute(TData<NoteImageItem> data) {
        if (callback != null) {
            callback.onResult(data);
        }
    }
}
