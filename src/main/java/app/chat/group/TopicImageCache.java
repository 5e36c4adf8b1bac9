package app.chat.group;

import android.content.Context;
import android.text.TextUtils;

import app.core.mobile.note.video.NoteImageUploader;
import app.note.NoteImageItem;

import com.elnoren.mobile.note.NoteImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of note pictures being uploaded: cacheImage starts the upload of one picture, which stays
 * in the shared list until its result arrives; the registered listeners follow each upload.
 */
public class TopicImageCache {

    public static TopicImageCache instance;
    public static final List<NoteImageItem> images = new ArrayList<>();

    public final Context context;
    public final List<ImageCacheListener> listeners = new ArrayList<>();

    public static synchronized TopicImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new TopicImageCache(context.getApplicationContext());
        }
        return instance;
    }

    public TopicImageCache(Context context) {
        this.context = context;
    }

    public static Context getContext(TopicImageCache cache) {
        return cache.context;
    }

    public static List<NoteImageItem> getImages() {
        return images;
    }

    public void addListener(ImageCacheListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ImageCacheListener listener) {
        listeners.remove(listener);
    }

    /** Whether the picture (matched by its code, else its local path) is queued for upload. */
    public boolean containsImageByUrl(NoteImageItem item) {
        if (item == null || item.getImage() == null) {
            return false;
        }
        for (NoteImageItem queued : new ArrayList<>(images)) {
            if (isSameImage(queued.getImage(), item.getImage())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSameImage(NoteImage a, NoteImage b) {
        if (a == null || b == null) {
            return false;
        }
        if (!TextUtils.isEmpty(a.getCode()) || !TextUtils.isEmpty(b.getCode())) {
            return TextUtils.equals(a.getCode(), b.getCode());
        }
        return TextUtils.equals(a.getLocalPath(), b.getLocalPath());
    }

    /** Queues the picture and starts its upload, unless it is already queued. */
    public void cacheImage(NoteImageItem item) {
        if (item == null || item.getImage() == null || containsImageByUrl(item)) {
            return;
        }
        images.add(item);
        for (ImageCacheListener listener : new ArrayList<>(listeners)) {
            listener.onDownloadQueued(item);
        }
        NoteImageUploader.upload(context, item, new ItemUploadCallback(this, item));
    }

    public interface ImageCacheListener {

        default void onDownloadQueued(NoteImageItem item) {
        }

        default void onDownloadStart(NoteImageItem item) {
        }

        default void onDownloadFinished(NoteImageItem item) {
        }

        default void onDownloadFailed(NoteImageItem item) {
        }

        default void onFileMissing(NoteImageItem item) {
        }

        default void onDownloadProgress(NoteImageItem item, long progress, long max) {
        }
    }
}
