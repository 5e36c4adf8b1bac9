/*
 * Keeps a process-wide list of note images, de-duplicated by image local path plus the text field,
 * and submits a background ImageDownloadTask for each image that still lacks a remote URL. A
 * lazily created singleton holds the application context, a queued executor and a set of
 * ImageCacheListener objects. downloadImages tells those listeners when an item is queued or its
 * file is missing, and per-item results go through ItemUploadCallback.
 */
package app.chat.group;

import android.content.Context;
import android.text.TextUtils;

import app.datalist.ExecutorFactory;
import app.note.NoteImageItem;
import app.note.video.ImageDownloadTask;
import com.elnoren.mobile.group.TopicImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class ResourceListFragment2 extends TopicImageCache {

    /**
     * Static and returned live by getImages, so the static helpers, every instance and every
     * caller share this one list.
     */
    public static ArrayList<NoteImageItem> images = new ArrayList<>();

    public ImageDownloadTask downloadTask;

    /**
     * A HashSet, so registering the same listener twice keeps one entry, and notification order is
     * unspecified.
     */
    public Set<ImageCacheListener> listeners = new HashSet<>();

    public Executor executor = ExecutorFactory.createQueuedExecutor(99);

    public Context context;

    public static ResourceListFragment2 instance;

    /**
     * Built once from the application context; later calls ignore their argument and return the
     * first instance.
     */
    public static ResourceListFragment2 getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceListFragment2(context.getApplicationContext());
        }
        return instance;
    }

    public ResourceListFragment2(Context context) {
        super(context);
        this.context = context;
    }

    public void addListener(ImageCacheListener callback) {
        listeners.add(callback);
    }

    public void removeListener(ImageCacheListener callback) {
        listeners.remove(callback);
    }

    /**
     * Null items and items without an image are ignored. An entry counts as a duplicate when both
     * its image local path and its text match, and TextUtils.equals treats two nulls as equal.
     * E.g. a stored (a.jpg, "x") blocks (a.jpg, "x") but not (a.jpg, "y").
     */
    public static void addImage(NoteImageItem item) {
        if (item == null) {
            return;
        }
        if (item.getImage() == null) {
            return;
        }
        for (NoteImageItem i : images) {
            if (TextUtils.equals(i.getImage().getLocalPath(), item.getImage().getLocalPath())
                    && TextUtils.equals(i.text, item.text)) {
                return;
            }
        }
        images.add(item);
    }

    public static void removeImage(NoteImageItem item) {
        if (item == null) {
            return;
        }
        if (item.getImage() == null) {
            return;
        }
        for (NoteImageItem i : images) {
            if (TextUtils.equals(i.getImage().getLocalPath(), item.getImage().getLocalPath())
                    && TextUtils.equals(i.text, item.text)) {
                // Stopping right after the removal keeps the for-each from throwing
                // ConcurrentModificationException.
                images.remove(item);
                break;
            }
        }
    }

    /**
     * Uses the same null checks and path-plus-text rule as addImage, without changing the list.
     */
    public boolean containsImage(NoteImageItem item) {
        if (item == null) {
            return false;
        }

        if (item.getImage() == null) {
            return false;
        }

        for (NoteImageItem i : images) {
            if (TextUtils.equals(i.getImage().getLocalPath(), item.getImage().getLocalPath())
                    && TextUtils.equals(i.text, item.text)) {
                return true;
            }
        }
        return false;
    }

    public boolean containsImageByUrl(NoteImageItem item) {
        if (item == null) {
            return false;
        }

        if (item.getImage() == null) {
            return false;
        }

        for (NoteImageItem i : images) {
            if (TextUtils.equals(i.text, item.text)
                    && TextUtils.equals(i.getImage().getLocalPath(), item.getImage().getLocalPath())) {
                return true;
            }
        }
        return false;
    }


    public static ArrayList<NoteImageItem> getImages() {
        return images;
    }

    /**
     * An image is added only when its URL is empty or null and no path-plus-text match exists; it
     * is then sent alone through downloadImages.
     */
    public void cacheImage(NoteImageItem image) {

        if (image.getImage() == null) {
            return;
        }

        if (!TextUtils.isEmpty(image.getImage().getImgUrl())) {
            return;
        }

        //已在列表中的不重复添加
        for (NoteImageItem i : images) {
            if (TextUtils.equals(image.getImage().getLocalPath(), i.getImage().getLocalPath())
                    && TextUtils.equals(image.text, i.text)) {
                return;
            }
        }

        // Added before the task starts, so a second call for the same image returns at the
        // duplicate check.
        images.add(image);


        ArrayList<NoteImageItem> downs = new ArrayList<>();

        downs.add(image);

        downloadImages(downs);
    }


    /**
     * The parameter shadows the static images field, which is why the missing-file removal names
     * the class. A missing local file drops the item from the shared list and fires onFileMissing.
     * Otherwise onDownloadQueued fires before the task is submitted.
     */
    public void downloadImages(ArrayList<NoteImageItem> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        //准备好所有图片上传
        for (int i = 0; i < images.size(); i++) {

            NoteImageItem image = images.get(i);
            if (image == null) {
                continue;
            }
            TopicImage topicImage = image.getImage();

            //只有未上传的，才允许上传
            if (!TextUtils.isEmpty(topicImage.getImgUrl())) {
                continue;
            }

            File file = new File(topicImage.getLocalPath());

            if (!file.exists()) {
                ResourceListFragment2.images.remove(image);
                for (ImageCacheListener callback : listeners) {
                    if (callback != null) {
                        callback.onFileMissing(image);
                    }
                }
                continue;
            }

            for (ImageCacheListener callback : listeners) {
                if (callback != null) {
                    callback.onDownloadQueued(image);
                }
            }

            // Overwritten on each pass, so the field holds only the last task created in this
            // call.
            downloadTask = new ImageDownloadTask(image, this.context);

            String path = file.getPath();

            downloadTask.setCallback(new ItemUploadCallback(this, image));

            // Runs on this instance's queued executor instead of AsyncTask's default one.
            downloadTask.executeOnExecutor(executor);

        }
    }

    public static Context getContext(ResourceListFragment2 that) {
        return that.context;
    }

    //上传监听器
    public interface ImageCacheListener {

        //下载开始
        void onDownloadStart(NoteImageItem image);
        //下载进展
        void onDownloadProgress(NoteImageItem image, long progress, long size);
        //下载失败
        void onDownloadFailed(NoteImageItem image);
        //下载完成
        void onDownloadFinished(NoteImageItem image);
        //下载通知
        void onDownloadQueued(NoteImageItem image);
        //本地文件不存在
        void onFileMissing(NoteImageItem image);
    }


}
