/*
 * Uploads a list of local files to the cloud disk on a background thread and hands the resulting
 * file relations to a callback on the main thread. Each path first gets its stored relation from
 * the DAO through MediaHelper. Only relations without an address are uploaded, and each is saved
 * right after its upload succeeds. The first missing file or failed upload stops the loop and
 * reports one error message. The error is written by doInBackground and upload and then read by
 * onPostExecute, which AsyncTask runs after the background work has finished.
 */
package app.attachment.media;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.common.util.NetworkUtils2;
import app.config.ApiUrls;
import app.note.forward.FileRelationDao;

import com.elnoren.mobile.note.bean.FileRelation;
import com.elnoren.study.account.AccountManager;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the files at the given paths one after another to the cloud disk. A file uploaded
 * before (its relation already has an address) is not sent again; each new relation (address,
 * crc, object id, suffix) is saved. The callback hears all relations, or the first failure.
 */
public class UploadAsyncTask extends AsyncTask<Void, Void, List<FileRelation>> {

    public final Context context;
    public final List<String> paths;
    public final MediaHelper.UploadCallback callback;
    /**
     * Set only on failure, just before doInBackground returns null; onPostExecute passes it to
     * callback.onError.
     */
    private String error;

    public UploadAsyncTask(Context context, List<String> paths, MediaHelper.UploadCallback callback) {
        // Only the application context is kept; doInBackground builds the DAO from it.
        this.context = context.getApplicationContext();
        this.paths = paths;
        this.callback = callback;
    }

    @Override
    protected List<FileRelation> doInBackground(Void... params) {
        FileRelationDao relationDao = FileRelationDao.getInstance(context);
        List<FileRelation> relations = new ArrayList<>();
        for (String path : paths) {
            FileRelation relation = MediaHelper.getOrCreateRelation(relationDao, path);
            // A relation that already has an address is reused as it is, so the file is neither
            // checked nor sent again.
            if (TextUtils.isEmpty(relation.getUrl())) {
                File file = new File(path);
                if (!file.isFile()) {
                    error = "文件不存在";
                    // A null result means failure: relations gathered so far are dropped and the
                    // remaining paths are not tried.
                    return null;
                }
                if (!upload(file, relation)) {
                    return null;
                }
                // The relation is saved only after a successful upload, so a failed file keeps no
                // address and is sent again on a later run.
                relationDao.saveRelation(relation);
            }
            relations.add(relation);
        }
        return relations;
    }

    private boolean upload(File file, FileRelation relation) {
        try {
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("file", new FileBody(file));
            entity.addPart("puid", new StringBody(AccountManager.getInstance().getCurrentAccount().getPuid(),
                    Charset.forName("UTF-8")));
            String body = NetworkUtils2.post(ApiUrls.CLOUD_URL + "upload", entity);
            if (TextUtils.isEmpty(body)) {
                error = "上传失败";
                return false;
            }
            JSONObject json = new JSONObject(body);
            String objectId = json.optString("objectId");
            // Precedence reads as (not true and not 1) or empty objectId. For example,
            // {"result":1,"objectId":"a"} passes, while {"result":true} without an objectId fails.
            if (!json.optBoolean("result") && json.optInt("result") != 1 || TextUtils.isEmpty(objectId)) {
                error = TextUtils.isEmpty(json.optString("msg")) ? "上传失败" : json.optString("msg");
                return false;
            }
            String url = json.optString("url");
            // When the answer has no url, the objectId becomes the address, so getUrl is non-empty
            // after a successful upload.
            relation.setUrl(TextUtils.isEmpty(url) ? objectId : url);
            relation.setCrc(json.optString("crc"));
            relation.setObjectid(objectId);
            int dot = file.getName().lastIndexOf('.');
            // "clip.mp4" gives "mp4", "a.b.mov" gives "mov", and a name without a dot gives "".
            relation.setSuffix(dot >= 0 ? file.getName().substring(dot + 1) : "");
            return true;
        } catch (Exception e) {
            // Network and JSON exceptions end up here; a null message falls back to the generic
            // text.
            error = e.getMessage() == null ? "上传失败" : e.getMessage();
            return false;
        }
    }

    @Override
    protected void onPostExecute(List<FileRelation> result) {
        // Without a callback the result is dropped, and any error goes unreported.
        if (callback == null) {
            return;
        }
        if (result == null) {
            callback.onError(error);
        } else {
            callback.onComplete(result);
        }
    }
}
