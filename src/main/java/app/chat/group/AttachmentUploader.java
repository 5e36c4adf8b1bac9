/*
 * Queues local video attachments (type 29) and uploads them, matching entries by file path, from
 * value and id so the same video is not queued twice. An upload runs in this order: uploadPending
 * notifies listeners through onRemoved, uploadAttachment extracts a frame, compressThumbnail
 * builds a thumbnail on thumbExecutor, and uploadFile runs an UploadTask2 with an
 * UploadResultListener on uploadExecutor. attachVideo finishes an entry by storing the uploaded
 * video, calling onSuccess and dequeuing it. All state is static and shared across instances.
 * getInstance or the constructor must run first, because appContext feeds the thumbnail and upload
 * tasks.
 */
package app.chat.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import app.attachment.media.AttachmentFactory;
import app.attachment.media.BitmapSaver;
import app.attachment.ui.AttachmentUploadListener;
import app.dalnetia.UploadTask2;
import app.datalist.ExecutorFactory;
import app.datalist.IntentExtras;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.note.bean.AttVideo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class AttachmentUploader {

    /**
     * Created lazily by getInstance. The instance holds no state of its own, so every instance
     * works on the same static queue, listeners and executors below.
     */
    public static AttachmentUploader instance;
    public static boolean running;
    /**
     * Set by the constructor and read by compressThumbnail and uploadFile. It stays null until an
     * instance has been built.
     */
    public static Context appContext;
    /**
     * Entries are matched on attachment type, video file path, from value and id. Their isUploaded
     * flag drives duplicate handling in enqueueAttachment and the count in getPendingCount.
     */
    public static ArrayList<UploadAttachment> uploadQueue = new ArrayList<>();
    public static Set<AttachmentUploadListener> listeners = new HashSet<>();
    public static Executor uploadExecutor = ExecutorFactory.createQueuedExecutor(99);
    public static Executor thumbExecutor = ExecutorFactory.createQueuedExecutor(99);
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static float progressRatio = 0.2f;
    /**
     * Holds only the most recently started upload, and that is the one cancelAll releases and
     * cancels.
     */
    public static UploadTask2 uploadTask;
    public static String currentPath = "";

    /**
     * The first call wraps the application context. Later calls return the same instance and
     * ignore ctx.
     */
    public static AttachmentUploader getInstance(Context ctx) {
        if (instance == null) {
            instance = new AttachmentUploader(ctx.getApplicationContext());
        }
        return instance;
    }

    /**
     * Calling the constructor directly still replaces the shared appContext.
     */
    public AttachmentUploader(Context ctx) {
        appContext = ctx;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static String getCurrentPath() {
        return currentPath;
    }

    public static Set<AttachmentUploadListener> getListeners() {
        return listeners;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void enqueueVideo(Attachment attachment, String linkId, int linkType) {
        // Only type 29 attachments with a non-empty link id pass. Even then, nothing happens
        // unless getObjectId2() is empty and a local file path exists.
        if (attachment != null && attachment.getAttachmentType() == 29 && !TextUtils.isEmpty(linkId)) {
            if (TextUtils.isEmpty(attachment.getAtt_video().getObjectId2())
                    && !TextUtils.isEmpty(attachment.getAtt_video().getFile_path())) {
                int idx = 0;
                while (true) {
                    // On a match by path, link type and link id, the queued entry is reused rather
                    // than the new attachment. It is taken out of the queue, reset to flag 0 and
                    // passed to enqueueAttachment. Removing it first stops enqueueAttachment from
                    // finding it and returning early.
                    if (idx >= uploadQueue.size()) break;
                    UploadAttachment item = uploadQueue.get(idx);
                    if (!TextUtils.isEmpty(attachment.getAtt_video().getFile_path()) &&
                            TextUtils.equals(attachment.getAtt_video().getFile_path(), item.getAttachment().getAtt_video().getFile_path())
                            && linkType == item.getFrom() && TextUtils.equals(linkId, item.getId())) {
                        uploadQueue.remove(idx);
                        item.setIsUploaded(0);
                        enqueueAttachment(item);
                        return;
                    }
                    idx++;
                }
                // No queued match was found, so the attachment is wrapped in a new entry with flag
                // 0 and the given link id and type.
                UploadAttachment newItem = new UploadAttachment();
                newItem.setAttachment(attachment);
                newItem.setId(linkId);
                newItem.setFrom(linkType);
                newItem.setAttachmentType(29);
                newItem.setIsUploaded(0);
                enqueueAttachment(newItem);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void enqueueAttachment(UploadAttachment attachment) {
        // Uses the same guard as enqueueVideo: an empty getObjectId2() and a non-empty path.
        // Otherwise nothing is queued or uploaded. The entry, its attachment and its video must be
        // non-null.
        if (TextUtils.isEmpty(attachment.getAttachment().getAtt_video().getObjectId2())
                && !TextUtils.isEmpty(attachment.getAttachment().getAtt_video().getFile_path())) {
            for (UploadAttachment item : uploadQueue) {
                boolean sameType = item.getAttachmentType() == attachment.getAttachmentType();
                boolean samePath = TextUtils.equals(
                        attachment.getAttachment().getAtt_video().getFile_path(),
                        item.getAttachment().getAtt_video().getFile_path());
                boolean sameFrom = attachment.getFrom() == item.getFrom();
                boolean sameId = TextUtils.equals(item.getId(), attachment.getId());
                // A match whose flag is 0 is already pending, so the call does nothing. A match in
                // any other state is dropped so the new entry replaces it. Breaking right after
                // remove keeps the for-each iterator from throwing
                // ConcurrentModificationException.
                if (sameType && samePath && sameFrom && sameId) {
                    if (item.getIsUploaded() == 0) {
                        return;
                    }
                    uploadQueue.remove(item);
                    break;
                }
            }
            // The new entry joins the shared queue and is uploaded on its own, as a one-item
            // batch.
            uploadQueue.add(attachment);
            ArrayList<UploadAttachment> batch = new ArrayList<>();
            batch.add(attachment);
            uploadPending(batch);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void enqueueAll(ArrayList<UploadAttachment> items) {
        // Filters the caller's list in place. An entry that matches a queued one is dropped
        // whatever that entry's flag is, unlike enqueueAttachment. The caller's list therefore
        // ends up holding exactly what gets queued.
        if (items.isEmpty()) return;
        // keep only videos that still need uploading and are not queued yet
        for (int idx = 0; idx < items.size(); idx++) {
            UploadAttachment candidate = items.get(idx);
            if (!TextUtils.isEmpty(candidate.getAttachment().getAtt_video().getObjectId2())
                    || TextUtils.isEmpty(candidate.getAttachment().getAtt_video().getFile_path())) {
                // Decrementing idx makes the loop re-read the slot the next element shifted into.
                // For example, removing index 2 of five items revisits index 2, which now holds
                // the old index 3.
                items.remove(idx);
                idx--;
            } else {
                for (UploadAttachment existing : uploadQueue) {
                    if (existing.getAttachmentType() == candidate.getAttachmentType() &&
                            TextUtils.equals(candidate.getAttachment().getAtt_video().getFile_path(),
                                    existing.getAttachment().getAtt_video().getFile_path()) &&
                            candidate.getFrom() == existing.getFrom() &&
                            TextUtils.equals(existing.getId(), candidate.getId())) {
                        items.remove(idx);
                        idx--;
                        break;
                    }
                }
            }
        }
        if (!items.isEmpty()) {
            uploadQueue.addAll(items);
            uploadPending(items);
        }
    }

    public int getPendingCount() {
        // Counts non-null entries whose flag is anything but 1. For example, flags 0, 1 and 2 give
        // 2.
        if (uploadQueue.isEmpty()) return 0;
        int count = 0;
        for (UploadAttachment item : uploadQueue) {
            if (item != null && item.getIsUploaded() != 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the flag of the first queued entry with the same file path, from value and id. It
     * returns -1 when the attachment is null, is not type 29, has an empty path or has no match.
     */
    public int getUploadStatus(Attachment attachment, int linkType, String linkId) {
        if (attachment != null && attachment.getAttachmentType() == 29) {
            for (int idx = 0; idx < uploadQueue.size(); idx++) {
                UploadAttachment item = uploadQueue.get(idx);
                if (!TextUtils.isEmpty(attachment.getAtt_video().getFile_path()) &&
                        TextUtils.equals(attachment.getAtt_video().getFile_path(),
                                item.getAttachment().getAtt_video().getFile_path()) &&
                        item.getFrom() == linkType &&
                        TextUtils.equals(linkId, item.getId())) {
                    return item.getIsUploaded();
                }
            }
        }
        return -1;
    }

    public void removeListener(AttachmentUploadListener listener) {
        listeners.remove(listener);
    }

    public void addListener(AttachmentUploadListener listener) {
        listeners.add(listener);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void uploadPending(ArrayList<UploadAttachment> items) {
        // Each type 29 entry whose video exists, has no object id and has a local path is
        // announced to every non-null listener through onRemoved and then started. Any other entry
        // is skipped without notice.
        if (items != null && !items.isEmpty()) {
            for (int idx = 0; idx < items.size(); idx++) {
                UploadAttachment item = items.get(idx);
                if (item != null && item.getAttachmentType() == 29) {
                    Attachment att = item.getAttachment();
                    AttVideo video = att.getAtt_video();
                    if (video != null && TextUtils.isEmpty(video.getObjectId2())
                            && !TextUtils.isEmpty(att.getAtt_video().getFile_path())) {
                        for (AttachmentUploadListener listener : listeners) {
                            if (listener != null) {
                                listener.onRemoved(item);
                            }
                        }
                        uploadAttachment(item);
                    }
                }
            }
        }
    }

    public static void uploadAttachment(final UploadAttachment item) {
        Attachment att = item.getAttachment();
        String filePath = att.getAtt_video().getFile_path();
        File videoFile = new File(filePath);
        AttVideo video = att.getAtt_video();
        // When the file exists, a frame is extracted on the calling thread, and the entry then
        // goes on to thumbnail compression and upload.
        if (videoFile.exists() && video != null) {
            Bitmap frame = extractFrame(videoFile.getPath());
            uploadWithThumbnail(videoFile, frame, item,
                    video.getVideoLength(),
                    video.getFileLength(),
                    video.getFileTitle(),
                    video.getType());
        } else {
            // When the file is missing, every listener gets onFailure. A note entry with an id
            // stays queued and a VideoNoteUpdater runs with the retry flag set. Any other entry is
            // dropped from the queue.
            for (AttachmentUploadListener listener : listeners) {
                if (listener != null) {
                    listener.onFailure(item);
                }
            }
            if (!TextUtils.isEmpty(item.getId()) && video != null && item.getFrom() == IntentExtras.FROM_NOTE) {
                runVideoTask(video, item, true);
            } else {
                uploadQueue.remove(item);
            }
        }
    }

    /**
     * Grabs a frame through getFrameAtTime(). Any failure yields null, which compressThumbnail
     * turns into an empty thumbnail string.
     */
    public static Bitmap extractFrame(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            // release() runs whether or not extraction succeeded, and a failure there is only
            // logged.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void uploadWithThumbnail(final File videoFile, Bitmap frame,
                                           final UploadAttachment item,
                                           final long videoLength, final long fileLength,
                                           final String fileTitle, final String videoType) {
        // The file upload waits for the thumbnail. It starts only inside the callback, which
        // receives the compressed thumbnail's string, or an empty string when there was no frame.
        compressThumbnail(appContext, frame, new BitmapSaver.EditorCallback() {
            @Override
            public void onResult(String thumbnailUrl) {
                uploadFileDefaultRatio(videoFile, item, videoLength, fileLength, fileTitle, videoType, thumbnailUrl);
            }
        });
    }

    public static void uploadVideoFile(File videoFile, UploadAttachment item,
                                       long videoLength, long fileLength,
                                       String fileTitle, String videoType,
                                       String thumbnailUrl) {
        uploadFileDefaultRatio(videoFile, item, videoLength, fileLength, fileTitle, videoType, thumbnailUrl);
    }

    public static void uploadFileDefaultRatio(File videoFile, UploadAttachment item,
                                              long videoLength, long fileLength,
                                              String fileTitle, String videoType,
                                              String thumbnailUrl) {
        // Fixes the ratio argument at 0.0f for uploads started from a thumbnail.
        uploadFile(videoFile, item, videoLength, fileTitle, videoType, thumbnailUrl, 0.0f);
    }

    public static void uploadFile(File videoFile, UploadAttachment item, long videoLength,
                                  String fileTitle, String videoType,
                                  String thumbnailUrl, float ratio) {
        // Each call replaces the shared uploadTask, so cancelAll reaches only the newest upload.
        // The listener gets the start time taken just before execution, together with the entry
        // and video details it needs to report the result.
        uploadTask = new UploadTask2(videoFile, appContext);
        final long startTime = System.currentTimeMillis();
        uploadTask.setListener(new UploadResultListener(item, startTime, videoFile, videoLength,
                fileTitle, videoType, thumbnailUrl, ratio));
        uploadTask.executeOnExecutor(uploadExecutor, new String[0]);
    }

    /**
     * Only non-null pairs run. The VideoNoteUpdater goes onto the same executor as the file
     * uploads.
     */
    public static void runVideoTask(AttVideo video, UploadAttachment item, boolean isRetry) {
        if (video != null && item != null) {
            uploadExecutor.execute(new VideoNoteUpdater(isRetry, item, video));
        }
    }

    /**
     * This three-argument form queues the asynchronous VideoNoteUpdater. The two-argument overload
     * below applies the video at once through attachVideo.
     */
    public static void submitVideo(AttVideo video, UploadAttachment item, boolean isRetry) {
        runVideoTask(video, item, isRetry);
    }

    public static void submitVideo(AttVideo video, UploadAttachment item) {
        attachVideo(video, item);
    }

    /**
     * Listeners see onSuccess while the video still carries its file path. Only then is the path
     * cleared and the entry dequeued. With an empty path, the enqueue methods will no longer
     * accept the attachment.
     */
    public static void attachVideo(AttVideo video, UploadAttachment item) {
        if (video != null && item != null) {
            Attachment att = item.getAttachment();
            if (att == null) return;
            att.setAtt_video(video);
            for (AttachmentUploadListener listener : listeners) {
                if (listener != null) {
                    listener.onSuccess(item);
                }
            }
            att.getAtt_video().setFile_path(null);
            uploadQueue.remove(item);
        }
    }

    /**
     * A null frame answers the callback at once, on the caller's thread, with an empty string.
     * Otherwise a ThumbnailTask runs on thumbExecutor and reports later.
     */
    public static void compressThumbnail(Context ctx, Bitmap frame, BitmapSaver.EditorCallback callback) {
        if (frame == null) {
            if (callback != null) {
                callback.onResult("");
            }
        } else {
            new ThumbnailTask(ctx, frame, callback).executeOnExecutor(thumbExecutor, new Void[0]);
        }
    }

    /**
     * Clears the queue and stops the last started upload, releasing it before cancelling.
     * Thumbnail tasks already submitted are not touched. Any exception is only logged.
     */
    public void cancelAll() {
        try {
            uploadQueue.clear();
            if (uploadTask != null) {
                uploadTask.release();
                uploadTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UploadAttachment createAttachment(Context ctx, Uri uri, String chatId, int msgType) {
        return AttachmentFactory.create(ctx, uri, chatId, msgType);
    }
}
