/*
 * Receives the cover bitmap from the image loader. It first writes the bitmap to the given cache
 * file, creating missing parent folders, and then puts it on the row's cover view.
 */
package chat.attachment.listeners;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps a loaded video cover in its cache file and shows it on the row's video.
 */
public class ImageCacheTarget extends SimpleTarget<Bitmap> {
    public final ChatRecordItemView itemView;
    public final File image;

    public ImageCacheTarget(ChatRecordItemView itemView, File image) {
        this.itemView = itemView;
        this.image = image;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        File dir = image.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // Opening the stream throws when the file cannot be created. The error is printed and
            // the write is skipped.
            out = new FileOutputStream(image);
            // The cover is stored as a JPEG at quality 90 of 100.
            resource.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The cover is shown even when writing it failed, so only the cache suffers from a failed
        // write.
        ChatRecordItemView.getCoverView(itemView).setImageBitmap(resource);
    }
}
