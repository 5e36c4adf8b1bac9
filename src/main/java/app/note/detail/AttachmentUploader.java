/*
 * Share flow that posts a text with attachments to groups. upload stores the request in fields,
 * then either opens the group selector and stops, or deduplicates the attachments and starts a
 * background thread with them and the groups. The static helpers add parts to a MultipartEntity,
 * and the accessors expose the stored request to helper classes. UploadLoaderCallbacks adds the
 * destination part, runs the request and reports the outcome through a toast or dialog and the
 * UploadCallback.
 */
package app.note.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener.GroupSelectorLauncher;
import app.note.AttachmentListHolder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends attachments with a text to the groups the user picks. Without groups the group selector
 * opens first (GroupLoadCallback brings the picked groups back); attachments go through an
 * AttachmentListHolder (AttachmentConverter), so one picked twice is sent once; the multipart body is built off
 * the main thread (MultipartUploadTask) and posted through loader 65315.
 */
public class AttachmentUploader {
    public static final int LOADER_ID = 65315;

    public final FragmentActivity activity;
    public final LoaderManager loaderManager;
    /**
     * Main-looper handler, so runnables posted to it from the upload thread run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The request fields below are written by every upload call and read back through the static
     * accessors. One instance therefore holds one request at a time, and a second call replaces
     * the first call's values.
     */
    public Context hostContext;
    public List<Attachment> attachments;
    public int sourceType;
    public String content;
    public UploadCallback callback;
    /**
     * Target groups from setGroups; when null or empty, upload opens the group selector instead of
     * sending.
     */
    public List<Group> groups;

    public AttachmentUploader(FragmentActivity activity) {
        this.activity = activity;
        this.loaderManager = activity.getSupportLoaderManager();
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public void upload(Context context, List<Attachment> attachments, int sourceType, String content, UploadCallback callback) {
        this.hostContext = context;
        this.attachments = attachments;
        this.sourceType = sourceType;
        this.content = content;
        this.callback = callback;
        // With no groups nothing is sent here: the listener is registered before the selector
        // launches, and the request stays in the fields where the accessors can read it later.
        if (groups == null || groups.isEmpty()) {
            GroupSelectorLauncher.getInstance().setLoadListener(new GroupLoadCallback(this));
            GroupSelectorLauncher.launch(context);
            return;
        }
        // An attachment picked twice (same type and id) is sent once.
        AttachmentListHolder holder = new AttachmentListHolder(context);
        holder.addAttachments(attachments, new AttachmentConverter(this));
        // The file list is empty, the text goes under the part name "content", and the attachments
        // are the holder's deduplicated list, not the caller's.
        new Thread(new MultipartUploadTask(this, new ArrayList<File>(), "content", content, holder.getAttachments(), groups)).start();
    }

    public String getUploadUrl() {
        // The url is rebuilt from the current account's uid on every call, so it follows an
        // account switch.
        return ApiUrls.buildAddShareUrl(AccountManager.getInstance().getCurrentAccount().getUid(), 1);
    }

    /**
     * Folders take no posts: only real groups with an id are kept.
     */
    public static List<Group> filterGroups(AttachmentUploader uploader, ArrayList<Group> groups) {
        List<Group> result = new ArrayList<>();
        for (Group group : groups) {
            // A group is kept only if it is not null, its isFolder is not 1 and its id is not
            // empty; for example a folder, a group "g1" and a group with an empty id give just
            // [g1]. The input list is left unchanged and must not be null.
            if (group != null && group.getIsFolder() != 1 && !StringUtils3.isEmpty(group.getId())) {
                result.add(group);
            }
        }
        return result;
    }

    public static void addFiles(AttachmentUploader uploader, MultipartEntity entity, List files) {
        if (files == null) {
            return;
        }
        for (Object item : files) {
            // Items may be File objects or anything whose String.valueOf is a path. Files that
            // don't exist are skipped without error, and each existing file becomes its own
            // "files" part.
            File file = item instanceof File ? (File) item : new File(String.valueOf(item));
            if (file.exists()) {
                entity.addPart("files", new FileBody(file));
            }
        }
    }

    public static void addParam(AttachmentUploader uploader, MultipartEntity entity, String name, String value) throws Exception {
        // An empty name or value adds no part at all; the value is encoded as UTF-8 so non-ASCII
        // text keeps its characters.
        if (!StringUtils3.isEmpty(name) && !StringUtils3.isEmpty(value)) {
            entity.addPart(name, new StringBody(value, Charset.forName("UTF-8")));
        }
    }

    public static void addAttachments(AttachmentUploader uploader, MultipartEntity entity, List attachments) throws Exception {
        // A null or empty list adds no attachment part.
        if (attachments == null || attachments.isEmpty()) {
            return;
        }
        // Gson serializes the whole list, using the generic type from AttachmentListCache, into
        // one UTF-8 "attachment" part.
        String json = new Gson().toJson(attachments, new AttachmentListCache(uploader).getType());
        entity.addPart("attachment", new StringBody(json, Charset.forName("UTF-8")));
    }

    public static void showError(AttachmentUploader uploader, String message) {
        // The dialog is skipped when the activity is finishing, since it can no longer show a
        // window; the callback below is told of the failure either way.
        if (!uploader.activity.isFinishing()) {
            new CustomDialog(uploader.activity)
                    .setMessageText(message)
                    .setOkButton(uploader.activity.getString(R.string.Timeline_code_Sure), new DialogDismissListener3(uploader))
                    .show();
        }
        if (uploader.callback != null) {
            uploader.callback.onUploadFinished(false, message);
        }
    }

    public static Handler getHandler(AttachmentUploader uploader) {
        return uploader.handler;
    }

    public static LoaderManager getUploadLoaderManager(AttachmentUploader uploader) {
        return uploader.loaderManager;
    }

    public static Context getHostContext(AttachmentUploader uploader) {
        return uploader.hostContext;
    }

    public static List<Attachment> getAttachments(AttachmentUploader uploader) {
        return uploader.attachments;
    }

    public static int getSourceType(AttachmentUploader uploader) {
        return uploader.sourceType;
    }

    public static String getContent(AttachmentUploader uploader) {
        return uploader.content;
    }

    public static UploadCallback getCallback(AttachmentUploader uploader) {
        return uploader.callback;
    }

    /**
     * Posts the body to the chosen groups (the extras) and reports the server's answer.
     */
    public class UploadLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<JSONObject>> {
        public final MultipartEntity entity;
        public final String paramName;
        public final List extras;
        public final List attachments;

        public UploadLoaderCallbacks(MultipartEntity entity, String paramName, List extras, List attachments) {
            this.entity = entity;
            this.paramName = paramName;
            this.extras = extras;
            this.attachments = attachments;
        }

        @Override
        public Loader<TData<JSONObject>> onCreateLoader(int id, Bundle args) {
            // Any failure while building the destination, including a non-Group item in extras, is
            // only printed. The loader is still created, just without the destinationInfo part.
            try {
                JSONObject destination = new JSONObject();
                destination.put("type", 1);
                destination.put("source_type", sourceType);
                JSONArray circles = new JSONArray();
                if (extras != null) {
                    for (Object item : extras) {
                        JSONObject circle = new JSONObject();
                        circle.put("circleId", ((Group) item).getId());
                        circles.put(circle);
                    }
                }
                // source_circles is stored as a string holding the JSON array, not as a nested
                // array; for example groups "a" and "b" give
                // "[{\"circleId\":\"a\"},{\"circleId\":\"b\"}]".
                destination.put("source_circles", circles.toString());
                entity.addPart("destinationInfo", new StringBody(destination.toString(), Charset.forName("UTF-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new DepDataLoader<>(activity, args, entity, JSONObject.class, false);
        }

        @Override
        public void onLoadFinished(Loader<TData<JSONObject>> loader, TData<JSONObject> data) {
            // Destroying the loader first means a later upload with LOADER_ID starts a fresh load
            // instead of receiving this finished result again.
            loaderManager.destroyLoader(LOADER_ID);
            // Only result 1 counts as success. Null data or any other result takes the error path,
            // using the server's error text or a built-in one.
            if (data != null && data.getResult() == 1) {
                String msg = data.getMsg();
                // The server message is shown as a toast when present, otherwise a built-in
                // success text; the callback gets the raw message, which may be empty.
                ToastUtils2.show(activity, StringUtils3.isEmpty(msg) ? "发表成功" : msg);
                if (callback != null) {
                    callback.onUploadFinished(true, msg);
                }
            } else {
                String msg = data == null ? null : data.getErrorMsg();
                showError(AttachmentUploader.this, StringUtils3.isEmpty(msg) ? "抱歉，回复发表失败~~(>_<)~~，请稍后再试" : msg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<JSONObject>> loader) {
        }
    }

    /**
     * Told once per upload whether the post went through.
     */
    public interface UploadCallback {
        /**
         * When success is true, message carries the server's message; when false, it carries the
         * error text also used for the dialog.
         */
        void onUploadFinished(boolean success, String message);
    }
}
