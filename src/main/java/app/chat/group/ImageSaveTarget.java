/*
 * Glide target that receives a decoded bitmap, caches it in a fixed file, then notifies the chat
 * list through EventBus so the list can update.
 */
package app.chat.group;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import app.chat.event.ChatListUpdateEvent;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageSaveTarget extends SimpleTarget<Bitmap> {

    public final VideoManager chatHelper;
    public final File file;

    public ImageSaveTarget(VideoManager chatHelper, File file) {
        this.chatHelper = chatHelper;
        this.file = file;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        super.onLoadCleared(drawable);
    }

    // Writes the bitmap as JPEG if the file does not exist yet, then asks the chat list to update
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // An existing file is left untouched, so a repeated load reuses the earlier copy instead
        // of encoding it again.
        if (!file.isFile()) {
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                // JPEG at quality 80 out of 100.
                resource.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Posted in every case: when the file was written, when it already existed, and when
        // writing failed.
        EventBus.getDefault().post(new ChatListUpdateEvent());
    }
}
