/*
 * Works against the device MediaStore in two ways: save copies an existing picture file into the
 * gallery, and a resolver held between start and stop lets getLatestImage and loadBuckets query
 * the gallery's pictures, newest added first. loadBuckets groups pictures by parent folder into
 * ImageBucket objects, either from that query or from a recursive walk of the source folder, and
 * caches the list until refresh or setSource. Times are kept in milliseconds: DATE_TAKEN is used
 * as it is, and DATE_ADDED, which is in seconds, is multiplied by 1000 when DATE_TAKEN is missing.
 */
package app.attachment.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.fanzhou.common.ImageBucket;
import com.fanzhou.common.ImageItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The device gallery: copies a taken picture into it, and reads its newest picture while the
 * screen that offers recent pictures is shown (start/register until stop/unregister).
 */
public class FileSaver {

    /**
     * Null until start and again after stop or close; every gallery query checks it first.
     */
    public ContentResolver resolver;

    /** Copies the picture at path into the gallery under the given name. */
    public String save(Context context, String name, String path) throws FileNotFoundException {
        // insertImage returns the new picture's content URI as a string, or null when it could not
        // be stored, and throws FileNotFoundException when path does not exist.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), path, name, null);
    }

    public String saveFile(Context context, String name, String path) throws FileNotFoundException {
        return save(context, name, path);
    }

    public String scanFile(Context context, String name, String path) throws FileNotFoundException {
        return save(context, name, path);
    }

    public void start(Context context) {
        // The application context is used so the held resolver does not keep a short-lived screen
        // alive.
        resolver = context.getApplicationContext().getContentResolver();
    }

    public void stop() {
        resolver = null;
    }

    public void register(Context context) {
        start(context);
    }

    public void unregister() {
        stop();
    }

    /** The folder whose pictures loadBuckets lists (with its sub-folders); null for the gallery. */
    public String source;
    public List<ImageBucket> buckets;

    public void setSource(String folderPath) {
        source = folderPath;
        // Clearing the cached list makes the next loadBuckets read the new folder even when
        // refresh is false.
        buckets = null;
    }

    /**
     * The pictures by folder: those under the source folder, or the gallery's when started
     * without one. The list is built once; refresh builds it again.
     */
    public List<ImageBucket> loadBuckets(boolean refresh) {
        // Without a source and before start, the result is an empty list, and that empty list
        // stays cached until refresh or setSource.
        if (buckets != null && !refresh) {
            return buckets;
        }
        // A LinkedHashMap keeps buckets in the order their folders are first met; with the gallery
        // sorted newest first, each bucket's position follows its newest picture.
        Map<String, ImageBucket> byFolder = new LinkedHashMap<>();
        if (source != null) {
            collectImages(new File(source), byFolder);
        } else if (resolver != null) {
            String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATE_ADDED};
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        long taken = cursor.getLong(1);
                        // A DATE_TAKEN of 0 or below falls back to DATE_ADDED; for example
                        // DATE_ADDED 5 seconds becomes 5000 ms, matching DATE_TAKEN's unit.
                        addImage(byFolder, new File(cursor.getString(0)), taken > 0 ? taken : cursor.getLong(2) * 1000L);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        buckets = new ArrayList<>(byFolder.values());
        return buckets;
    }

    private void collectImages(File dir, Map<String, ImageBucket> byFolder) {
        File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a readable folder, so a missing source
        // simply gives no pictures.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectImages(file, byFolder);
            } else if (isImage(file.getName())) {
                // Directory walks have no date column, so the file's last-modified time stands in
                // as the picture time.
                addImage(byFolder, file, file.lastModified());
            }
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }

    private static void addImage(Map<String, ImageBucket> byFolder, File file, long time) {
        File folder = file.getParentFile();
        // A file without a parent is grouped under the empty key and gets an empty bucket name.
        String folderPath = folder == null ? "" : folder.getAbsolutePath();
        ImageBucket bucket = byFolder.get(folderPath);
        if (bucket == null) {
            bucket = new ImageBucket();
            // The id is the folder path's hash code, so the same folder always gets the same id
            // across reloads.
            bucket.setBucketId(String.valueOf(folderPath.hashCode()));
            bucket.setBucketName(folder == null ? "" : folder.getName());
            bucket.setImageList(new ArrayList<ImageItem>());
            byFolder.put(folderPath, bucket);
        }
        ImageItem item = new ImageItem();
        item.setImagePath(file.getAbsolutePath());
        item.setTokenTime(time);
        bucket.getImageList().add(item);
        // The count is recomputed after every add, so it always equals the list size.
        bucket.setCount(bucket.getImageList().size());
    }

    /** Drops the lists and the gallery. */
    public void close() {
        buckets = null;
        stop();
    }

    /** The newest picture of the gallery (path and time taken), null when none or not started. */
    public ImageItem getLatestImage() {
        if (resolver == null) {
            return null;
        }
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ImageItem item = new ImageItem();
            item.setImagePath(cursor.getString(0));
            long taken = cursor.getLong(1);
            // Same fallback as loadBuckets: a DATE_TAKEN of 0 or below uses DATE_ADDED seconds
            // times 1000.
            item.setTokenTime(taken > 0 ? taken : cursor.getLong(2) * 1000L);
            return item;
        } finally {
            cursor.close();
        }
    }
}
