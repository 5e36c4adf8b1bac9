/*
 * Builds a UTF-8 multipart form from a NoticeUploadParam on a background thread and posts it to
 * ApiUrls.sendNoticeUrl. onPreExecute and onPostExecute relay the start and the response string to
 * the optional TaskCallback on the main thread. setCallback must be called before execute, or the
 * start is missed. Any exception while building or posting yields null, which the callback
 * receives like any other result.
 */
package app.core.mobile.notice;

import android.os.AsyncTask;

import app.api.urls.ApiUrls;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;

import com.elnoren.mobile.notify.NoticeUploadParam;
import com.fanzhou.common.ImageItem;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;

/**
 * Sends one notice: the fields of its upload param as form parts and its local images as files,
 * posted to the send-notice address. The callback hears the start and gets the server's answer
 * (null when the post failed).
 */
public class NoticeUploadTask extends AsyncTask<NoticeUploadParam, Integer, String> {
    /**
     * One charset for the entity and every text part, so non-ASCII titles and contents are encoded
     * the same way.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private TaskCallback callback;

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    protected String doInBackground(NoticeUploadParam... params) {
        // Only the first argument is used; a null param skips the post and the callback gets null.
        NoticeUploadParam param = params[0];
        if (param == null) {
            return null;
        }
        try {
            // BROWSER_COMPATIBLE mode with a null boundary lets the library generate the boundary
            // and write headers the way browsers do.
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, UTF8);
            addText(entity, "uid", param.getUid());
            addText(entity, "puid", param.getPuid());
            addText(entity, "touids", param.getTouids());
            addText(entity, "topuids", param.getTopuids());
            addText(entity, "uuid", param.getUuid());
            addText(entity, "tocircles", param.getTocircles());
            addText(entity, "tobbsids", param.getTobbsids());
            addText(entity, "toclazzids", param.getToclazzids());
            // These two values are sent through their toString; a null value omits the part.
            addText(entity, "tozhuantiids", param.getTozhuantiids() == null ? null : param.getTozhuantiids().toString());
            addText(entity, "todeptids", param.getTodeptids() == null ? null : param.getTodeptids().toString());
            addText(entity, "title", param.getTitle());
            addText(entity, "content", param.getContent());
            addText(entity, "pcode", param.getPcode());
            addText(entity, "circleId", param.getCircleId());
            // Zero is treated as no approval notice, so the field is left out of the form
            // entirely.
            if (param.getApproveNoticeId() != 0) {
                addText(entity, "approveNoticeId", String.valueOf(param.getApproveNoticeId()));
            }
            addText(entity, "transfer", param.getTransfer());
            addText(entity, "replyFloor", param.getReplyFloor());
            // Each list of maps becomes a JSON array string; for example, one map {"uid":"7"} is
            // sent as [{"uid":"7"}].
            addText(entity, "touidsMap", toJson(param.getMapList()));
            addText(entity, "toccs", toJson(param.getToccList()));
            addText(entity, "source_type", param.getSource_type());
            addText(entity, "tag", param.getTag());
            addText(entity, "attachment", param.getAttachments());
            addText(entity, "letter_mode", param.getLetter_mode());
            addText(entity, "orderly_receive", param.getOrderly_receive());
            // Every image goes under the same part name "file"; images with a null path or a path
            // to a missing file are skipped without notice.
            List<ImageItem> images = param.getImageItems();
            if (images != null) {
                for (ImageItem image : images) {
                    if (image.getImagePath() != null) {
                        File file = new File(image.getImagePath());
                        if (file.exists()) {
                            entity.addPart("file", new FileBody(file));
                        }
                    }
                }
            }
            // The server's response string is the task result; an exception anywhere above ends in
            // the catch and returns null.
            return NetworkUtils2.post(ApiUrls.sendNoticeUrl(), entity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only the first value is passed on, and an empty array is ignored.
        if (callback != null && values.length > 0) {
            callback.onUpdateProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }

    /**
     * Null values add no part at all, so the server sees the field as absent; an empty string is
     * still sent as an empty part.
     */
    private static void addText(MultipartEntity entity, String name, String value) throws Exception {
        if (value != null) {
            entity.addPart(name, new StringBody(value, UTF8));
        }
    }

    /**
     * A null list gives null, and addText then leaves the field out.
     */
    private static String toJson(List<Map<String, String>> maps) {
        return maps == null ? null : new JSONArray(maps).toString();
    }
}
