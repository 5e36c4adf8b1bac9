/*
 * Turns pictures forwarded into the note editor into note images. Each forwarded picture with a
 * local path becomes a NoteImage, saved through the fragment's image DAO. The batch is then
 * inserted into the content adapter, and the forwarded list is emptied so a later run cannot
 * insert the same pictures again.
 */
package app.note.detail;

import android.text.TextUtils;

import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.note.NoteImage;

import java.util.ArrayList;
import java.util.UUID;

public class UploadPicturesRunnable implements Runnable {
    public final NoteEditFragment owner;

    public UploadPicturesRunnable(NoteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.forwardPictures != null && !owner.forwardPictures.isEmpty()) {
            // The array is sized to the whole list and filled by matching index, so a picture with
            // no local path leaves a null slot. With three pictures where the second has no path,
            // the array holds image, null, image.
            NoteImage[] images = new NoteImage[owner.forwardPictures.size()];
            for (int i = 0; i < owner.forwardPictures.size(); i++) {
                ForwardPictureInfo forwardPicture = owner.forwardPictures.get(i);
                if (TextUtils.isEmpty(forwardPicture.getLocalPath())) {
                    continue;
                }
                String filePath = forwardPicture.getLocalPath();
                NoteImage image = new NoteImage();
                image.setLocalPath(filePath);
                image.setUploadOriginal(false);
                // Each image gets a random UUID string as its code.
                String code = UUID.randomUUID().toString();
                image.setCode(code);
                NoteEditFragment.getNoteImageDao(owner).save(image);
                images[i] = image;
            }
            NoteEditFragment.getContentAdapter(owner).insertImages(images);
            owner.forwardPictures.clear();
        }
    }
}
