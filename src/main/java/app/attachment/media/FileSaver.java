package app.attachment.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.fanzhou.common.ImageItem;

import java.io.FileNotFoundException;

/**
 * The device gallery: copies a taken picture into it, and reads its newest picture while the
 * screen that offers recent pictures is shown (start/register until stop/unregister).
 */
public class FileSaver {

    public ContentResolver resolver;

    /** Copies the picture at path into the gallery under the given name. */
    public String save(Context context, String name, String path) throws FileNotFoundException {
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), path, name, null);
    }

    public String saveFile(Context context, String name, String path) throws FileNotFoundException {
        return save(context, name, path);
    }

    public String scanFile(Context context, String name, String path) throws FileNotFoundException {
        return save(context, name, path);
    }

    public void start(Context context) {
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
            item.setTokenTime(taken > 0 ? taken : cursor.getLong(2) * 1000L);
            return item;
        } finally {
            cursor.close();
        }
    }
}
