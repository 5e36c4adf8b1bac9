package app.attachment.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.api.urls.ApiUrls;
import app.chat.group.ThumbnailTask;
import app.common.util.NetworkUtils2;
import app.dalnetia.DalneTiaUtils;
import app.dalnetia.UploadListener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Callbacks of saving pictures for the editor: the saved (or uploaded) paths, or the failure.
 */
public class BitmapSaver {

    /**
     * Saves the picture and uploads it; the callback gets the uploaded address as a one-item
     * list, or the failure.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, final EditorCallback callback) {
        new ThumbnailTask(context, bitmap, new EditorCallback() {
            @Override
            public void onResult(String url) {
                if (TextUtils.isEmpty(url)) {
                    callback.onError("上传图片失败");
                } else {
                    callback.onResult(Collections.singletonList(url));
                }
            }
        }).execute();
    }

    /**
     * Uploads the note pictures (their local files) off the main thread; each uploaded one takes
     * its address. The callback hears when all are through; a picture without an address failed.
     */
    public static void save(Context context, List images, EditorCallback callback) {
        new NoteImageSaveTask(images, context, callback).execute();
    }

    /**
     * Uploads the note picture's local file (on the calling thread); on success the picture takes
     * the uploaded address and, when the server gives one, its object id.
     */
    public static boolean saveNoteImage(Context context, NoteImage image) {
        String localPath = image == null ? null : image.getLocalPath();
        File file = TextUtils.isEmpty(localPath) ? null : new File(localPath);
        if (file == null || !file.isFile()) {
            return false;
        }
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("file", new FileBody(file));
        String body = NetworkUtils2.post(ApiUrls.uploadImageUrl(), entity);
        if (TextUtils.isEmpty(body)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(body);
            JSONObject data = json.optJSONObject("data");
            String url = json.optString("url");
            String objectId = json.optString("objectId");
            if (data != null) {
                if (TextUtils.isEmpty(url)) {
                    url = data.optString("url");
                }
                if (TextUtils.isEmpty(objectId)) {
                    objectId = data.optString("objectId");
                }
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            image.setImgUrl(url);
            if (!TextUtils.isEmpty(objectId)) {
                image.setCode(objectId);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Puts the pictures on the cloud disk one after another; each one that the server takes
     * (result 1) becomes a cloud-disk attachment (type 18) under /Upload-Files, the others are
     * named in the error files. The callback hears once all are through; it hears onSaveFailed
     * when not one was taken.
     */
    public static void saveImages(Context context, final List<String> paths, final OnSave1Callback callback) {
        final List<Attachment> attachments = new ArrayList<>();
        final List<String> errorFiles = new ArrayList<>();
        uploadNext(paths, 0, attachments, errorFiles, callback);
    }

    private static void uploadNext(final List<String> paths, final int index, final List<Attachment> attachments,
                                   final List<String> errorFiles, final OnSave1Callback callback) {
        if (index >= paths.size()) {
            if (attachments.isEmpty() && !errorFiles.isEmpty()) {
                callback.onSaveFailed();
            } else {
                callback.onSaveCompleted(attachments, errorFiles);
            }
            return;
        }
        final File file = new File(paths.get(index));
        if (!file.isFile()) {
            errorFiles.add(paths.get(index));
            uploadNext(paths, index + 1, attachments, errorFiles, callback);
            return;
        }
        app.api.urls.attachment.AttachmentManager.getInstance().upload(file, new UploadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int current, int total) {
            }

            @Override
            public void onResult(Result result) {
                boolean taken = false;
                try {
                    JSONObject json = new JSONObject(result.getRawData());
                    taken = json.optInt("result") == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (taken) {
                    Attachment attachment = new Attachment();
                    attachment.setAtt_dalnetia(DalneTiaUtils.buildAttDalnetia(file, "/Upload-Files", AccountManager.getInstance().getCurrentAccount()));
                    attachment.setAttachmentType(18);
                    attachments.add(attachment);
                } else {
                    errorFiles.add(file.getAbsolutePath());
                }
                uploadNext(paths, index + 1, attachments, errorFiles, callback);
            }
        });
    }

    public interface EditorCallback {

        /** The pictures are saved; their paths (or addresses once uploaded). */
        default void onResult(List<String> paths) {
        }

        /** One picture is done: its path or address. */
        default void onResult(String path) {
        }

        /** Saving failed, with the reason. */
        default void onError(String message) {
        }
    }

    public interface OnSave1Callback {

        /** The attachments made, and the files that could not be saved. */
        void onSaveCompleted(List<Attachment> attachments, List<String> errorFiles);

        default void onSaveFailed() {
        }
    }
}
